/*
 * Shows the shared interstitial MainActivity.mInterstitial, requests the next ad straight away and
 * sets a listener on it. The listener sets interload to 1 when an ad loads; after a close it
 * scrolls HomeFragment.rvCategory, resets AD_COUNT and interload and loads again; a failure resets
 * AD_COUNT, sets player.val and retries.
 */
package com.GarvaLin.util;

import android.content.Context;

import com.GarvaLin.Ismail096.MainActivity;
import com.GarvaLin.Ismail096.player;
import com.GarvaLin.fragment.HomeFragment;
import com.google.android.gms.ads.AdListener;

public class PopUpAds {
    public static void ShowInterstitialAds(Context context) {
        MainActivity.mInterstitial.show();
        MainActivity.mInterstitial.loadAd(MainActivity.builder.build());
        MainActivity.mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                MainActivity.interload = 1;
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                MainActivity.mInterstitial.loadAd(MainActivity.builder.build());
            }

            @Override
            public void onAdClosed() {
                // Position 0 scrolls to 0, positions above 1 scroll one item further, and position
                // 1 causes no scroll.
                if (HomeFragment.currentItemPos == 0) {
                    HomeFragment.rvCategory.smoothScrollToPosition(HomeFragment.currentItemPos);
                }
                if (HomeFragment.currentItemPos > 1) {
                    HomeFragment.rvCategory.smoothScrollToPosition(HomeFragment.currentItemPos + 1);
                }
                Constant.AD_COUNT = 0;
                MainActivity.interload = 0;
                MainActivity.mInterstitial.loadAd(MainActivity.builder.build());
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Constant.AD_COUNT = 0;
                super.onAdFailedToLoad(i);
                player.val = 2;
                MainActivity.mInterstitial.loadAd(MainActivity.builder.build());
            }
        });
    }
}

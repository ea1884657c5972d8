/*
 * Adds MainActivity.mAdView2 to the given layout and shrinks HomeFragment.mScrollView so it fits
 * above a smart banner. The height is computed once now and again each time an ad loads; a failed
 * load requests a new ad at once.
 */
package com.GarvaLin.util;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.GarvaLin.Ismail096.MainActivity;
import com.GarvaLin.fragment.HomeFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public class BannerAds2 {
    public static void ShowBannerAds(Context context, LinearLayout linearLayout) {
        linearLayout.addView(MainActivity.mAdView2);
        // Example with screenheight0 1000 and a 100-pixel banner: 82 percent gives 820, minus the
        // banner gives 720, and 95 percent of that gives 684 for the scroll view height.
        HomeFragment.screenheight3 = (int) (HomeFragment.screenheight0 * 0.82);
        AdSize adSize = AdSize.SMART_BANNER;
        int bannerHeight = adSize.getHeightInPixels(context);
        HomeFragment.screenheight3 = HomeFragment.screenheight3 - bannerHeight;
        HomeFragment.screenheight3 = (int) (HomeFragment.screenheight3 * 0.95);
        ViewGroup.LayoutParams layoutParams01 = HomeFragment.mScrollView.getLayoutParams();
        layoutParams01.height = HomeFragment.screenheight3;
        HomeFragment.mScrollView.setLayoutParams(layoutParams01);
        MainActivity.mAdView2.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Same height computation as above, repeated after each successful load.
                HomeFragment.screenheight3 = (int) (HomeFragment.screenheight0 * 0.82);
                AdSize adSize = AdSize.SMART_BANNER;
                int bannerHeight = adSize.getHeightInPixels(context);
                HomeFragment.screenheight3 = HomeFragment.screenheight3 - bannerHeight;
                HomeFragment.screenheight3 = (int) (HomeFragment.screenheight3 * 0.95);
                ViewGroup.LayoutParams layoutParams01 = HomeFragment.mScrollView.getLayoutParams();
                layoutParams01.height = HomeFragment.screenheight3;
                HomeFragment.mScrollView.setLayoutParams(layoutParams01);
            }

            @Override
            public void onAdFailedToLoad(int i) {

                // Retries immediately with a fresh request from the shared builder.
                MainActivity.mAdView2.loadAd(MainActivity.builder.build());
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }
}

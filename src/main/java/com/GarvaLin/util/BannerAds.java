/*
 * Moves the shared banner HomeFragment.mAdView into the given layout and sets up player's full
 * banner view around it. It cancels the player's static countdown, calls MyCounter1 on a new
 * player, sizes banner_full_view from 80 percent of the stored screen size, and shows it only
 * while chektimeFinish is 0. The listener repeats that sizing when an ad loads and
 * HomeFragment.activity is 1, requests another ad on failure, and hides the full view on a click
 * or when the user leaves the app.
 */
package com.GarvaLin.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.GarvaLin.Ismail096.MainActivity;
import com.GarvaLin.Ismail096.player;
import com.GarvaLin.fragment.HomeFragment;
import com.google.android.gms.ads.AdListener;

public class BannerAds {
    public static void ShowBannerAds(Context context, LinearLayout linearLayout) {
        player player = new player();
        // A view can have only one parent; addView throws IllegalStateException otherwise, so the
        // banner is detached from its previous layout first.
        if (HomeFragment.mAdView.getParent() != null) {
            ((ViewGroup) HomeFragment.mAdView.getParent()).removeView(HomeFragment.mAdView);
        }
        linearLayout.addView(HomeFragment.mAdView);
        // Any running countdown is cancelled before MyCounter1 is called, so two timers are not
        // left running at once.
        if (com.GarvaLin.Ismail096.player.mCountDownTimer != null) {
            com.GarvaLin.Ismail096.player.mCountDownTimer.cancel();
        }
        player.MyCounter1();
        // Width and height are taken from the swapped fields: screenheight0 gives the width,
        // screenwidth0 gives the height. Example: 1000 becomes 800.
        int screenheight4 = (int) (HomeFragment.screenwidth0 * 0.8);
        int screenwidth4 = (int) (HomeFragment.screenheight0 * 0.8);
        ViewGroup.LayoutParams layoutParams_full = com.GarvaLin.Ismail096.player.banner_full_view.getLayoutParams();
        layoutParams_full.width = screenwidth4;
        layoutParams_full.height = screenheight4;
        com.GarvaLin.Ismail096.player.banner_full_view.setLayoutParams(layoutParams_full);
        if (com.GarvaLin.Ismail096.player.chektimeFinish == 0)
            com.GarvaLin.Ismail096.player.banner_full_view.setVisibility(View.VISIBLE);
        HomeFragment.mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                // Resizing on load happens only while HomeFragment.activity is 1.
                if (HomeFragment.activity == 1) {

                    int screenheight4 = (int) (HomeFragment.screenwidth0 * 0.8);
                    int screenwidth4 = (int) (HomeFragment.screenheight0 * 0.8);
                    ViewGroup.LayoutParams layoutParams_full = com.GarvaLin.Ismail096.player.banner_full_view.getLayoutParams();
                    layoutParams_full.width = screenwidth4;
                    layoutParams_full.height = screenheight4;

                    com.GarvaLin.Ismail096.player.banner_full_view.setLayoutParams(layoutParams_full);
                    if (com.GarvaLin.Ismail096.player.chektimeFinish == 0)
                        com.GarvaLin.Ismail096.player.banner_full_view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {

                // A failed load asks for a new ad right away and sets activity to 0, so later
                // loads skip the resize until activity is set to 1 again.
                HomeFragment.mAdView.loadAd(MainActivity.builder.build());
                HomeFragment.activity = 0;
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
                // INVISIBLE hides the view but keeps its space in the layout.
                com.GarvaLin.Ismail096.player.banner_full_view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAdLeftApplication() {
                com.GarvaLin.Ismail096.player.banner_full_view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAdClosed() {
            }
        });
    }
}

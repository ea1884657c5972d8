/*
 * Holds one RecyclerView row that shows a native ad. The constructor finds the ad view in the row
 * and registers its image and headline child views so the ad SDK can fill them. Callers get the ad
 * view back through getAdView.
 */
package com.GarvaLin.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.UsaTv.UsaRadio.R;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class UnifiedNativeAdViewHolder extends RecyclerView.ViewHolder {

    private UnifiedNativeAdView adView;
    public UnifiedNativeAdView getAdView() {
        return adView;
    }

    public UnifiedNativeAdViewHolder(@NonNull View view) {
        super(view);

        // The row layout must contain this id; otherwise adView is null and the calls below throw
        // a NullPointerException.
        adView = view.findViewById(R.id.dd);

        // Register the view used for each individual asset.
        adView.setImageView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));



    }

}

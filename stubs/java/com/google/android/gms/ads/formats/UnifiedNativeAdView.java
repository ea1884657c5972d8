/*
 * Stores the ad and views only; the library's view also tracks impressions and clicks.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Stand-in for Google Mobile Ads' UnifiedNativeAdView: a frame that keeps its ad and child views. */
public class UnifiedNativeAdView extends FrameLayout {

    private View imageView;
    private View headlineView;
    private UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageView(View view) {
        this.imageView = view;
    }

    public View getImageView() {
        return imageView;
    }

    public void setHeadlineView(View view) {
        this.headlineView = view;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setNativeAd(UnifiedNativeAd ad) {
        this.nativeAd = ad;
    }
}

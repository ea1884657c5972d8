package com.google.android.gms.ads.formats;

/** Stand-in for Google Mobile Ads' UnifiedNativeAd: only a numbered headline ("Ad 1", "Ad 2"...). */
public class UnifiedNativeAd {

    private static int counter;

    private final String headline;

    /** Made by AdLoader; each new ad takes the next number. */
    public UnifiedNativeAd() {
        synchronized (UnifiedNativeAd.class) {
            counter++;
            headline = "Ad " + counter;
        }
    }

    public String getHeadline() {
        return headline;
    }

    /** Receives each native ad that loads. */
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}

package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Stand-in for Google Mobile Ads' AdLoader: every native ad requested is delivered, posted to
 * the main looper, first to the native-ad listener and then as onAdLoaded to the AdListener.
 */
public class AdLoader {

    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    private AdLoader(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener,
                     AdListener adListener) {
        this.nativeListener = nativeListener;
        this.adListener = adListener;
    }

    /** Delivers {@code count} native ads, each in its own posted runnable. */
    public void loadAds(AdRequest request, int count) {
        Handler handler = new Handler(Looper.getMainLooper());
        for (int i = 0; i < count; i++) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    UnifiedNativeAd ad = new UnifiedNativeAd();
                    if (nativeListener != null) {
                        nativeListener.onUnifiedNativeAdLoaded(ad);
                    }
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }
            });
        }
    }

    /** Collects the listeners for an AdLoader. */
    public static class Builder {

        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(nativeListener, adListener);
        }
    }
}

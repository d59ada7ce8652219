package com.google.android.gms.ads.nativead;

/** Stand-in for Google Mobile Ads, which is not served here: a loaded native ad. */
public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}

package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads, which is not served here: hears how an ad load ended. */
public abstract class AdListener {
    /**
     * Google Mobile Ads' AdListener also has click, open, close and impression callbacks, which
     * this one lacks.
     */
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}

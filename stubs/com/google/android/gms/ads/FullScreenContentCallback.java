package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads, which is not served here: hears a full-screen ad's events. */
public abstract class FullScreenContentCallback {
    /**
     * This stub lacks onAdImpression, which the real class has.
     */
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdShowedFullScreenContent() {
    }
}

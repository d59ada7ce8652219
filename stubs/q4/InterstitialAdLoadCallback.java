package q4;

import j4.a_2;

/** Stand-in for Google Mobile Ads, which is not served here: hears how an interstitial load ended. */
public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(q4.a_2 ad) {
    }

    public void onAdFailedToLoad(a_2 error) {
    }
}

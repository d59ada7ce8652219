package com.google.android.gms.ads;

import j4.a_2;

/** Stand-in for Google Mobile Ads, which is not served here: hears how an ad load ended. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(a_2 error) {
    }
}

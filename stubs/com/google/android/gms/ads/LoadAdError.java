package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads, which is not served here: why an ad failed to load. */
public class LoadAdError extends AdError {
    public LoadAdError(int code) {
        super(code);
    }
}

package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads, which is not served here: an ad request, made from its builder. */
public class AdRequest {
    /**
     * The builder is ignored here, so a built request carries no settings, unlike Google Mobile
     * Ads, whose AdRequest keeps what its Builder was given.
     */
    AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}

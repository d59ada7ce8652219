package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads, which is not served here: why an ad failed to show. */
public class AdError {
    private final int code;

    /**
     * Only the code is kept here; Google Mobile Ads' AdError also carries a message and a domain.
     */
    public AdError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

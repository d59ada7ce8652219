package com.google.android.gms.internal.ads;

/** Stand-in for Google Mobile Ads internals, which are not served here: an ad request as sent; K and P are set only for requests the cache must not serve. */
public class zzbdg {
    public Object K;
    public Object P;
}

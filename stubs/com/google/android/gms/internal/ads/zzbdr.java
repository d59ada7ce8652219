package com.google.android.gms.internal.ads;

/** Stand-in for Google Mobile Ads internals, which are not served here: an ad size as sent. */
public class zzbdr {
}

package com.google.android.gms.internal.ads;

/** Stand-in for Google Mobile Ads internals, which are not served here: the source of a task; s is the tag its tasks go by. */
public class t_2 {
    public final String s;

    public t_2(String tag) {
        s = tag;
    }
}

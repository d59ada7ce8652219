package com.google.android.gms.common.internal;

/** Stand-in for a Google Play services precondition, which is not served with the ads SDK here. */
public final class c_2 {
    public static <T> T i(T reference, Object message) {
        if (reference == null) throw new NullPointerException(String.valueOf(message));
        return reference;
    }
}

package com.google.android.gms.internal.ads;

import ads.h5bridge.PlaybackTimeline;

/** Stand-in for Google Mobile Ads internals, which are not served here: the state of a media player: e timeline, J period index, a playing an ad, b/c its group and index, L position in ms. */
public interface a_2 {
    PlaybackTimeline e();

    int J();

    boolean a();

    int b();

    int c();

    long L();
}

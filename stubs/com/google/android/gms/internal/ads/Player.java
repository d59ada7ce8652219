package com.google.android.gms.internal.ads;

import ads.h5bridge.PlaybackTimeline;

/** Stand-in for Google Mobile Ads internals, which are not served here: the state of a media player: its timeline, period index, the ad it plays (group and index in the group) and its content position in ms. */
public interface Player {
    PlaybackTimeline getCurrentTimeline();

    int getCurrentPeriodIndex();

    boolean isPlayingAd();

    int getCurrentAdGroupIndex();

    int getCurrentAdIndexInAdGroup();

    long getContentPosition();
}

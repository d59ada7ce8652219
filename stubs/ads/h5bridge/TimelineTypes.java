package ads.h5bridge;

// Stand-in for Google Mobile Ads internals, which are not served here: media periods and the timelines they belong to.

/** A media period: its uid, and the ad group and index it plays, or group -1 for content. */
final class PeriodKey {
    final Object periodUid;
    final int groupIndex;
    final int indexInGroup;
    final int nextGroupIndex;

    PeriodKey(Object periodUid, int groupIndex, int indexInGroup, int nextGroupIndex) {
        this.periodUid = periodUid;
        this.groupIndex = groupIndex;
        this.indexInGroup = indexInGroup;
        this.nextGroupIndex = nextGroupIndex;
    }
}

class TimelinePeriod {
    Object uid;
}

final class PlaybackTime {
    /** Milliseconds to microseconds. */
    static long convert(long millis) {
        return millis * 1000;
    }
}

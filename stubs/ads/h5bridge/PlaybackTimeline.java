package ads.h5bridge;

import java.util.List;

/** Stand-in for Google Mobile Ads internals, which are not served here: a player's timeline: its periods, each known by a uid. */
public class PlaybackTimeline {
    private final List<Object> periodUids;

    public PlaybackTimeline(List<Object> periodUids) {
        this.periodUids = periodUids;
    }

    public boolean isEmpty() {
        return periodUids.isEmpty();
    }

    public Object getPeriodUid(int index) {
        return periodUids.get(index);
    }

    public int getIndexOfPeriod(Object uid) {
        return periodUids.indexOf(uid);
    }

    public TimelinePeriod getPeriod(int index, TimelinePeriod period, boolean setIds) {
        period.uid = setIds ? periodUids.get(index) : null;
        return period;
    }
}

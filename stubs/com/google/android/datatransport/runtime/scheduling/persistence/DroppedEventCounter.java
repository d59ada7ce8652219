package com.google.android.datatransport.runtime.scheduling.persistence;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for a DataTransport internal that MultiCallback names (not served here): counts of dropped events by reason; takeCounts hands them over and starts again from none. */
public final class DroppedEventCounter {
    public final Map<String, Long> dropped = new HashMap<>();

    public Map<String, Long> takeCounts() {
        Map<String, Long> counts = new HashMap<>(dropped);
        dropped.clear();
        return counts;
    }
}

package com.google.android.datatransport.runtime.scheduling.persistence;

import com.google.android.datatransport.runtime.EventInternal;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a DataTransport internal that MultiCallback names (not served here): the events waiting to be sent; loadAll lists them, cleanUp drops those older than ttlMillis. */
public final class PendingEvents {
    public final List<EventInternal> events = new ArrayList<>();
    public final long ttlMillis;

    public PendingEvents(long ttlMillis) {
        this.ttlMillis = ttlMillis;
    }

    public List<EventInternal> loadAll() {
        return new ArrayList<>(events);
    }

    /** Returns how many events were dropped. */
    public Integer cleanUp() {
        long oldest = System.currentTimeMillis() - ttlMillis;
        int before = events.size();
        events.removeIf(event -> event.timeMillis < oldest);
        return before - events.size();
    }
}

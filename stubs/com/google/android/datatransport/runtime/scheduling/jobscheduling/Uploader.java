package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.scheduling.persistence.PendingEvents;

/** Stand-in for a DataTransport internal that MultiCallback names (not served here): schedules the upload of the events in its store through its scheduler. */
public final class Uploader {
    public final PendingEvents eventStore;
    public final Scheduler scheduler;

    public Uploader(PendingEvents store, Scheduler scheduler) {
        eventStore = store;
        this.scheduler = scheduler;
    }

    public interface Scheduler {
        void schedule(EventInternal event, int attempt);
    }
}

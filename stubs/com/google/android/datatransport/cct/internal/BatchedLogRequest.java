package com.google.android.datatransport.cct.internal;

import com.google.android.datatransport.runtime.EventInternal;

import java.util.List;

/** Stand-in for a DataTransport internal that MultiCallback names (not served here): a batch of events sent in one request. */
public final class BatchedLogRequest {
    public final List<EventInternal> events;

    public BatchedLogRequest(List<EventInternal> events) {
        this.events = events;
    }
}

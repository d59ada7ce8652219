package com.google.android.datatransport.runtime;

/** Stand-in for a DataTransport internal that MultiCallback names (not served here): one logged event: its name and when it was logged, in ms. */
public final class EventInternal {
    public final String name;
    public final long timeMillis;

    public EventInternal(String name, long timeMillis) {
        this.name = name;
        this.timeMillis = timeMillis;
    }
}

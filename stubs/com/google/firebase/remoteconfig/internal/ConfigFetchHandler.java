package com.google.firebase.remoteconfig.internal;

/** Stand-in for a Remote Config internal that MultiCallback names (not served here): the fetch handler and its back-off intervals in minutes. */
public final class ConfigFetchHandler {
    public static final int[] BACKOFF_TIME_DURATIONS_IN_MINUTES = {2, 4, 8, 16, 32, 64, 128, 256};

    /** The outcome of one fetch: its time and the config it brought. */
    public static final class FetchResponse {
        public final long fetchTimeMillis;
        public final ConfigContainer config;

        public FetchResponse(long fetchTimeMillis, ConfigContainer config) {
            this.fetchTimeMillis = fetchTimeMillis;
            this.config = config;
        }
    }
}

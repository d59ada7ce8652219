package com.google.firebase.remoteconfig.internal;

/** Stand-in for a Remote Config internal that MultiCallback names (not served here): the fetch handler. */
public final class ConfigFetchHandler {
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

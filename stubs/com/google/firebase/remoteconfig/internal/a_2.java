package com.google.firebase.remoteconfig.internal;

/** Stand-in for a Remote Config internal that MultiCallback names (not served here): the fetch handler; j holds its back-off intervals in minutes. */
public final class a_2 {
    public static final int[] j = {2, 4, 8, 16, 32, 64, 128, 256};

    /** The outcome of one fetch: its time and the config it brought. */
    public static final class a_3 {
        public final long fetchTimeMillis;
        public final c9.e_2 config;

        public a_3(long fetchTimeMillis, c9.e_2 config) {
            this.fetchTimeMillis = fetchTimeMillis;
            this.config = config;
        }
    }
}

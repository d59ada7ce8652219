package com.google.android.datatransport;

/** Stand-in for a DataTransport internal that MultiCallback names (not served here): the encoding an event payload is in. */
public final class Encoding {
    public final String name;

    private Encoding(String name) {
        this.name = name;
    }

    public static Encoding of(String name) {
        return new Encoding(name);
    }
}

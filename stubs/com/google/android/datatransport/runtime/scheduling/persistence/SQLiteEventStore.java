package com.google.android.datatransport.runtime.scheduling.persistence;

import java.util.Objects;

/** Stand-in for a DataTransport internal that MultiCallback names (not served here): the event store; its queries hand each cursor to a Function. */
public final class SQLiteEventStore {
    public interface Function<T, R> {
        R apply(T input);
    }

    /** A metadata entry of an event: key and value. */
    public static final class Metadata {
        public final String key;
        public final String value;

        public Metadata(String key, String value, Object unused) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Metadata && key.equals(((Metadata) other).key) && Objects.equals(value, ((Metadata) other).value);
        }

        @Override
        public int hashCode() {
            return Objects.hash(key, value);
        }
    }
}

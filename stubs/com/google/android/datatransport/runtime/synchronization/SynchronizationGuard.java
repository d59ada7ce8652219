package com.google.android.datatransport.runtime.synchronization;

/** Stand-in for a DataTransport internal that MultiCallback names (not served here): the guard of the event store's critical sections. */
public final class SynchronizationGuard {
    /** A critical section. */
    public interface CriticalSection<T> {
        T execute();
    }
}

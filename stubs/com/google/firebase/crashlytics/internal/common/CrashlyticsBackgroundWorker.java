package com.google.firebase.crashlytics.internal.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for a Crashlytics internal that MultiCallback names (not served here): the executor that background work runs on. */
public final class CrashlyticsBackgroundWorker {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
}

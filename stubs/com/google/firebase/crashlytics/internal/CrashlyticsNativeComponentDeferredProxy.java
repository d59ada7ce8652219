package com.google.firebase.crashlytics.internal;

import java.util.concurrent.atomic.AtomicReference;

/** Stand-in for a Crashlytics internal that MultiCallback names (not served here): holds the native component once it is available. */
public final class CrashlyticsNativeComponentDeferredProxy {
    public final AtomicReference<CrashlyticsNativeComponent> availableNativeComponent = new AtomicReference<>();
}

package com.google.firebase.crashlytics.internal;

/** Stand-in for a Crashlytics internal that MultiCallback names (not served here): the native crash component. */
public class CrashlyticsNativeComponent {
}

package com.google.firebase.crashlytics.internal.common;

/** Stand-in for a Crashlytics internal that MultiCallback names (not served here): a crash report and its session id. */
public final class CrashlyticsReportWithSessionId {
    private final String sessionId;

    public CrashlyticsReportWithSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }
}

package com.google.firebase.crashlytics.internal.common;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

/** Stand-in for a Crashlytics internal that MultiCallback names (not served here): the report sender and the report files it keeps. */
public final class CrashReportSender {
    public final CrashlyticsReportPersistence reportPersistence;

    public CrashReportSender(CrashlyticsReportPersistence reportPersistence) {
        this.reportPersistence = reportPersistence;
    }
}

package com.google.firebase.crashlytics.internal.persistence;

import java.io.File;
import java.io.FilenameFilter;

/** Stand-in for a Crashlytics internal that MultiCallback names (not served here): accepts the files of one session: their names start with its id. */
public final class SessionFileFilter implements FilenameFilter {
    private final String sessionId;

    public SessionFileFilter(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith(sessionId);
    }
}

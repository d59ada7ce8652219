package com.google.firebase.crashlytics.internal.persistence;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Stand-in for a Crashlytics internal that MultiCallback names (not served here): the report files, kept in three folders. */
public final class CrashlyticsReportPersistence {
    public final File reportsDirectory;
    public final File priorityReportsDirectory;
    public final File nativeReportsDirectory;

    public CrashlyticsReportPersistence(File reportsDirectory, File priorityReportsDirectory, File nativeReportsDirectory) {
        this.reportsDirectory = reportsDirectory;
        this.priorityReportsDirectory = priorityReportsDirectory;
        this.nativeReportsDirectory = nativeReportsDirectory;
    }

    /** The files in dir that filter accepts; none when dir can't be listed. */
    public static List<File> getFilesInDirectory(File dir, FilenameFilter filter) {
        File[] files = dir.listFiles(filter);
        return files == null ? Collections.emptyList() : Arrays.asList(files);
    }

    @SafeVarargs
    public static List<File> combineReportFiles(List<File>... lists) {
        List<File> all = new ArrayList<>();
        for (List<File> list : lists) all.addAll(list);
        return all;
    }
}

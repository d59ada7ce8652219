package com.facebook.appevents.internal;

import java.io.File;

/** Stand-in for the Facebook SDK (sign-in; the served SDK lacks the members called): downloads a file and tells its Callback. */
public class FileDownloadTask {
    public interface Callback {
        void onComplete(File file);
    }
}

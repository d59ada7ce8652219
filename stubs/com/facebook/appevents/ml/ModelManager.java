package com.facebook.appevents.ml;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the Facebook SDK (sign-in; the served SDK lacks the members called): the on-device models, by the task tags they serve. */
public final class ModelManager {
    public static final Map<String, File> models = new ConcurrentHashMap<>();

    public static final class TaskHandler {
        public static final class Companion {
            /** A model file has downloaded: it now serves each of the tags. A failed download gives null. */
            public static void onModelDownloaded(List<String> tags, File file) {
                if (file == null) return;
                for (String tag : tags) models.put(tag, file);
            }
        }
    }
}

package com.google.android.gms.internal.ads;

/** Stand-in for Google Mobile Ads internals, which are not served here: the source of a task: the tag its tasks go by. */
public class TaskSource {
    public final String tag;

    public TaskSource(String tag) {
        this.tag = tag;
    }
}

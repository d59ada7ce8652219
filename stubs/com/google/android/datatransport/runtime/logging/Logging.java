package com.google.android.datatransport.runtime.logging;

import android.util.Log;

/** Stand-in for a DataTransport internal that MultiCallback names (not served here): its log. */
public final class Logging {
    public static void d(String tag, String format, Object argument) {
        Log.d("TRuntime." + tag, String.format(format, argument));
    }

    public static void e(String tag, String message, Throwable error) {
        Log.e("TRuntime." + tag, message, error);
    }

    public static void i(String tag, String message) {
        Log.i("TRuntime." + tag, message);
    }
}

package util;

import android.util.Log;

/** Stand-in for Google Mobile Ads internals, which are not served here: the SDK's log. */
public final class AdsLog {
    private static final String TAG = "Ads";

    public static void log(String message) {
        Log.e(TAG, message);
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void warn(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}

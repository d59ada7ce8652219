package util;

import android.util.Log;

/** Stand-in for Google Mobile Ads internals, which are not served here: the SDK's log. */
public final class AdsLog {
    public static void log(String message) {
        Log.e("Ads", message);
    }
}

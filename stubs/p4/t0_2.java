package p4;

import android.util.Log;

/** Stand-in for Google Mobile Ads, which is not served here: the SDK's log. */
public final class t0_2 {
    private static final String TAG = "Ads";

    public static void g(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void j(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}

package h0;

import android.util.Log;

/** Stand-in for a DataTransport internal that MultiCallback names (not served here): its log: f debug with one argument, h error, j info. */
public final class e_2 {
    public static void f(String tag, String format, Object argument) {
        Log.d("TRuntime." + tag, String.format(format, argument));
    }

    public static void h(String tag, String message, Throwable error) {
        Log.e("TRuntime." + tag, message, error);
    }

    public static void j(String tag, String message) {
        Log.i("TRuntime." + tag, message);
    }
}

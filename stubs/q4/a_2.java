package q4;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import j4.d_2;
import j4.h_2;

/** Stand-in for Google Mobile Ads, which is not served here: an interstitial ad. Its load succeeds on the main looper; showing reports shown, then dismissed; an ad that was shown already fails to show again. */
public class a_2 {
    public final String adUnitId;
    private h_2 callback;
    private boolean shown;

    a_2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void a(Context context, String adUnitId, d_2 request, InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new a_2(adUnitId)));
    }

    public void b(h_2 callback) {
        this.callback = callback;
    }

    public void d(Activity activity) {
        h_2 listener = callback;
        if (listener == null) return;
        if (shown) {
            listener.c(new j4.a_2(1));
            return;
        }
        shown = true;
        listener.d();
        new Handler(Looper.getMainLooper()).post(listener::b);
    }
}

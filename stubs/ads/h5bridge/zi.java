package ads.h5bridge;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for Google Mobile Ads, which is not served here: the ads client; b delivers load results on the main looper. */
public final class zi {
    public static final zi f = new zi();

    public final Handler b = new Handler(Looper.getMainLooper());
}

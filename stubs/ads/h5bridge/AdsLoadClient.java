/*
 * One shared instance; its handler runs on the main looper.
 */
package ads.h5bridge;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for Google Mobile Ads, which is not served here: the ads client; its handler delivers load results on the main looper. */
public final class AdsLoadClient {
    public static final AdsLoadClient instance = new AdsLoadClient();

    public final Handler handler = new Handler(Looper.getMainLooper());
}

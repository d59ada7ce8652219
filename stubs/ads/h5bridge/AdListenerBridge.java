/*
 * Holds the AdListener it is given.
 */
package ads.h5bridge;

import com.google.android.gms.ads.AdListener;

/** Stand-in for Google Mobile Ads, which is not served here: carries a native load's ad events to the app's AdListener. */
public final class AdListenerBridge {
    public final AdListener listener;

    public AdListenerBridge(AdListener listener) {
        this.listener = listener;
    }
}

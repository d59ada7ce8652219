package ads.h5bridge;

import com.google.android.gms.ads.AdListener;

/** Stand-in for Google Mobile Ads, which is not served here: carries a native load's ad events to the app's AdListener. */
public final class hi {
    public final AdListener listener;

    public hi(AdListener listener) {
        this.listener = listener;
    }
}

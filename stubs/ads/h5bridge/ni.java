package ads.h5bridge;

import android.content.Context;

/** Stand-in for Google Mobile Ads, which is not served here: turns an ad request into what a native loader takes. */
public final class ni {
    public static final ni a = new ni();

    public gl a(Context context, gl request) {
        return request;
    }
}

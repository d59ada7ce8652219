package ads.h5bridge;

import android.content.Context;
import android.os.Handler;

/** Stand-in for Google Mobile Ads, which is not served here: makes the native loader builder for an ad unit. */
public final class wi {
    private final Handler client;
    private final String adUnitId;

    public wi(Handler client, Context context, String adUnitId, fu adapterCreator) {
        this.client = client;
        this.adUnitId = adUnitId;
    }

    public Object d(Context context, boolean remote) {
        return new pj(client, adUnitId);
    }
}

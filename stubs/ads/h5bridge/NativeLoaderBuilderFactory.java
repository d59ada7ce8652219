package ads.h5bridge;

import android.content.Context;
import android.os.Handler;

/** Stand-in for Google Mobile Ads, which is not served here: makes the native loader builder for an ad unit. */
public final class NativeLoaderBuilderFactory {
    private final Handler client;
    private final String adUnitId;

    public NativeLoaderBuilderFactory(Handler client, Context context, String adUnitId, AdapterCreator adapterCreator) {
        this.client = client;
        this.adUnitId = adUnitId;
    }

    public NativeLoaderBuilder create(Context context, boolean remote) {
        return new NativeLoaderBuilder(client, adUnitId);
    }
}

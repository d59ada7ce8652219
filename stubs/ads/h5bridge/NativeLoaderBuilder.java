package ads.h5bridge;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Mobile Ads, which is not served here: the native loader builder. addLoadedListener adds a loaded listener, setAdListener sets the ad listener, and build builds a
 * loader whose loads succeed on the main looper with a placeholder ad.
 */
public final class NativeLoaderBuilder {
    private final Handler client;
    private final String adUnitId;
    private final List<LoadedListenerBridge> loadedListeners = new ArrayList<>();
    private AdListenerBridge adListener;

    NativeLoaderBuilder(Handler client, String adUnitId) {
        this.client = client;
        this.adUnitId = adUnitId;
    }

    public void addLoadedListener(LoadedListenerBridge listener) {
        loadedListeners.add(listener);
    }

    public void setAdListener(AdListenerBridge listener) {
        adListener = listener;
    }

    public NativeLoader build() {
        // Loads ignore the request and never call adListener; unlike Google Mobile Ads, nothing is
        // fetched and each load posts one fixed placeholder ad.
        return request -> client.post(() -> {
            NativeAdImpl ad = new NativeAdImpl(new NativeAdImpl.Assets("Sponsored", "Placeholder ad for " + adUnitId, "Open",
                    new ColorDrawable(Color.rgb(0x43, 0xA0, 0x47))), new NativeAdImpl.Image(new ColorDrawable(Color.rgb(0xFB, 0x8C, 0x00))));
            for (LoadedListenerBridge listener : loadedListeners) listener.onNativeAdLoaded(ad);
        });
    }
}

package ads.h5bridge;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Mobile Ads, which is not served here: the native loader builder. z3 adds a loaded listener, C0 sets the ad listener, and b builds a
 * loader whose loads succeed on the main looper with a placeholder ad.
 */
public final class pj {
    private final Handler client;
    private final String adUnitId;
    private final List<pw> loadedListeners = new ArrayList<>();
    private hi adListener;

    pj(Handler client, String adUnitId) {
        this.client = client;
        this.adUnitId = adUnitId;
    }

    public void z3(pw listener) {
        loadedListeners.add(listener);
    }

    public void C0(hi listener) {
        adListener = listener;
    }

    public NativeLoader b() {
        return request -> client.post(() -> {
            ow ad = new ow(new ow.Assets("Sponsored", "Placeholder ad for " + adUnitId, "Open",
                    new ColorDrawable(Color.rgb(0x43, 0xA0, 0x47))), new ow.Image(new ColorDrawable(Color.rgb(0xFB, 0x8C, 0x00))));
            for (pw listener : loadedListeners) listener.a(ad);
        });
    }
}

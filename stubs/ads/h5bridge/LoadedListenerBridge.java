package ads.h5bridge;

import com.google.android.gms.ads.nativead.NativeAd;

/** Stand-in for Google Mobile Ads, which is not served here: carries a loaded native ad to the app's listener. */
public final class LoadedListenerBridge {
    private final NativeAd.OnNativeAdLoadedListener listener;

    public LoadedListenerBridge(NativeAd.OnNativeAdLoadedListener listener) {
        this.listener = listener;
    }

    public void onNativeAdLoaded(NativeAd ad) {
        listener.onNativeAdLoaded(ad);
    }
}

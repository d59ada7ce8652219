package ads.h5bridge;

import com.google.android.gms.ads.nativead.NativeAd;

/** Stand-in for Google Mobile Ads, which is not served here: carries a loaded native ad to the app's listener. */
public final class pw {
    private final NativeAd.OnNativeAdLoadedListener listener;

    public pw(NativeAd.OnNativeAdLoadedListener listener) {
        this.listener = listener;
    }

    public void a(NativeAd ad) {
        listener.onNativeAdLoaded(ad);
    }
}

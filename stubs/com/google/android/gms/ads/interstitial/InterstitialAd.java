package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

/** Stand-in for Google Mobile Ads, which is not served here: an interstitial ad. Its load succeeds on the main looper; showing reports shown, then dismissed; an ad that was shown already fails to show again. */
public class InterstitialAd {
    public final String adUnitId;
    private FullScreenContentCallback callback;
    private boolean shown;

    InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // This stub always loads, while the real load can fail and call onAdFailedToLoad.
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAd(adUnitId)));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        FullScreenContentCallback listener = callback;
        // This stub does nothing when no callback is set, while the real ad still shows.
        if (listener == null) return;
        if (shown) {
            listener.onAdFailedToShowFullScreenContent(new AdError(1));
            return;
        }
        shown = true;
        listener.onAdShowedFullScreenContent();
        new Handler(Looper.getMainLooper()).post(listener::onAdDismissedFullScreenContent);
    }
}

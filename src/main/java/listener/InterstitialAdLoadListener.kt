/*
 * Adapts InterstitialAdLoadCallback to a cancellable coroutine: the loaded ad goes into its AdmobI
 * wrapper, and the waiting load resumes with an Int.
 */
package listener

import com.calteza.fast.free.ad.entity.AdmobI
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Stores the loaded interstitial in its wrapper and resumes with 257, or with the error code on
 * failure. Only the first outcome resumes.
 */
class InterstitialAdLoadListener(
    private val ad: AdmobI,
    private val continuation: CancellableContinuation<Int>
) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        // Stored before the isActive check, so the wrapper keeps the ad even when the awaiting
        // coroutine was cancelled.
        ad.ad = interstitialAd
        if (continuation.isActive) continuation.resume(257)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        if (continuation.isActive) continuation.resume(error.code)
    }
}

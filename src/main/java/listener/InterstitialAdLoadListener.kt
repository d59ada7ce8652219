package listener

import com.calteza.fast.free.ad.entity.AdmobI
import j4.a_2
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import q4.InterstitialAdLoadCallback

/**
 * Stores the loaded interstitial in its wrapper and resumes with 257, or with the error code on
 * failure. Only the first outcome resumes.
 */
class InterstitialAdLoadListener(
    private val ad: AdmobI,
    private val continuation: CancellableContinuation<Int>
) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(interstitialAd: q4.a_2) {
        ad.ad = interstitialAd
        if (continuation.isActive) continuation.resume(257)
    }

    override fun onAdFailedToLoad(error: a_2) {
        if (continuation.isActive) continuation.resume(error.a)
    }
}

/*
 * Turns a banner AdView's load callbacks into the result of a suspended load. The view is stored
 * before the isActive check, so the wrapper gets it even if the waiting coroutine was cancelled.
 * The check also avoids the IllegalStateException that a second resume throws.
 */
package listener

import com.calteza.fast.free.ad.entity.AdmobB
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Stores the loaded banner view in its wrapper and resumes with 257, or with the error code on
 * failure. Only the first outcome resumes.
 */
class BannerAdListener(
    private val continuation: CancellableContinuation<Int>,
    private val banner: AdmobB,
    private val adView: AdView
) : AdListener() {
    override fun onAdLoaded() {
        banner.ad = adView
        if (continuation.isActive) continuation.resume(257)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        if (continuation.isActive) continuation.resume(error.code)
    }
}

/*
 * Receives a loaded NativeAd and stores it in its AdmobN before checking isActive, so the wrapper
 * keeps the ad even when the waiting coroutine was cancelled or already resumed.
 */
package listener

import com.calteza.fast.free.ad.entity.AdmobN
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Stores the loaded native ad in its wrapper and resumes with 257, unless NativeAdListener has
 * already resumed with a failure.
 */
class NativeAdLoadedListener(
    private val nativeAd: AdmobN,
    private val continuation: CancellableContinuation<Int>
) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(ad: NativeAd) {
        nativeAd.ad = ad
        if (continuation.isActive) continuation.resume(257)
    }
}

package listener

import com.google.android.gms.ads.AdListener
import j4.a_2
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes a native load with the error code when it fails; success comes through
 * NativeAdLoadedListener.
 */
class NativeAdListener(private val continuation: CancellableContinuation<Int>) : AdListener() {
    override fun onAdFailedToLoad(error: a_2) {
        if (continuation.isActive) continuation.resume(error.a)
    }
}

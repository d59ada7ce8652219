/*
 * Handles only load failure, leaving AdListener's other callbacks with their empty defaults. The
 * isActive check skips a continuation that was already resumed or cancelled.
 */
package listener

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes a native load with the error code when it fails; success comes through
 * NativeAdLoadedListener.
 */
class NativeAdListener(private val continuation: CancellableContinuation<Int>) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        if (continuation.isActive) continuation.resume(error.code)
    }
}

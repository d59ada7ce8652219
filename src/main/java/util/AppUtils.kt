package util

import android.content.res.Resources
import android.util.Log
import android.util.TypedValue

/**
 * Writes debug logs while debugEnabled is set and converts dp values to pixels.
 */
object AppUtils {
    var debugEnabled = true

    fun logDebug(message: String, tag: String) {
        if (debugEnabled) {
            Log.d(tag, message)
        }
    }

    /**
     * Uses the system display metrics, so 8 dp at a density of 2.0 gives 16 px.
     */
    fun dpToPx(dp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            Resources.getSystem().displayMetrics
        )
    }
}

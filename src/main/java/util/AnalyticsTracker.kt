/*
 * Sends named events to Firebase Analytics without parameters and writes each name to the debug
 * log.
 */
package util

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

object AnalyticsTracker {
    val analytics: FirebaseAnalytics = Firebase.analytics

    @JvmStatic
    fun logEvent(name: String) {
        analytics.logEvent(name, null)
        AppUtils.logDebug(name, "打点")
    }
}

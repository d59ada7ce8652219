/*
 * Hands the App to FirebaseApp.initializeApp, which sets up the default Firebase app that later
 * Firebase calls use.
 */
package initializer

import com.calteza.fast.free.app.App
import com.google.firebase.FirebaseApp

object AppInitializer {
    /**
     * One-time set-up before anything else in the app runs. FirebaseApp takes its options from the
     * Firebase settings in res/values, and AnalyticsTracker needs it in place.
     */
    fun initialize(app: App) {
        FirebaseApp.initializeApp(app)
    }
}

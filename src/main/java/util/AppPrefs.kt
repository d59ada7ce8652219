package util

import android.content.Context
import android.content.SharedPreferences
import com.calteza.fast.free.R
import com.calteza.fast.free.app.App

object AppPrefs {
    /**
     * Built on first use from the application context; the property initializers below read it as
     * soon as the object loads, so App must be ready by then.
     */
    val prefs: SharedPreferences? by lazy {
        with(App.getApp().applicationContext) {
            this.getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE)
        }
    }

    fun getIntPref(key: String, defaultValue: Int = 0): Int = prefs?.getInt(key, defaultValue) ?: 0
    fun putInt(key: String, value: Int) = prefs?.edit()?.putInt(key, value)?.apply()

    // Values are read once and kept in memory; setters write them back as well.
    var adClickCount: Int = getIntPref("_ad_click")
        set(count) {
            putInt("_ad_click", count)
            field = count
        }

    var adShowCount: Int = getIntPref("_ad_show")
        set(count) {
            putInt("_ad_show", count)
            field = count
        }

    /**
     * Stored as a Long under its own key; it reads as 0 when never written or when prefs is null.
     */
    var lastRefresh: Long = prefs?.getLong("_last_refresh", 0L) ?: 0L
        set(time) {
            prefs?.edit()?.putLong("_last_refresh", time)?.apply()
            field = time
        }

    /**
     * Read once when the object loads; without a custom setter, assignments change only the
     * in-memory value.
     */
    var coolSource: String? = prefs?.getString("cool_source", null)
}

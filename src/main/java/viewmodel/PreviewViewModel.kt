/*
 * Keeps the preview screen's permission state as LiveData and adds liked wallpaper paths to a
 * string set in AppPrefs.prefs.
 */
package viewmodel

import android.Manifest
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calteza.fast.free.wallpaper.bean.Wallpaper
import util.AppPrefs

class PreviewViewModel : ViewModel() {
    /** True once saving may go ahead; false asks PreviewCallback to request [permission]. */
    @JvmField
    val permissionGranted = MutableLiveData<Boolean>()

    @JvmField
    val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE

    /** Records the wallpaper's path among the liked ones kept in the app's preferences. */
    fun likeWallpaper(wallpaper: Wallpaper?) {
        val path = wallpaper?.resourcePath ?: return
        // The + operator builds a new set instead of changing the stored one, so a path already
        // liked leaves the set as it was. With null prefs, nothing is read or written.
        val liked = AppPrefs.prefs?.getStringSet(LIKED_KEY, null).orEmpty() + path
        AppPrefs.prefs?.edit()?.putStringSet(LIKED_KEY, liked)?.apply()
    }

    companion object {
        const val LIKED_KEY = "liked_wallpapers"
    }
}

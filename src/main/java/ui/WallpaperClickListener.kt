/*
 * Opens the preview screen for a tapped wallpaper with a shared-element transition named
 * wallpaper, as a no-argument callback.
 */
package ui

import android.app.ActivityOptions
import android.content.Intent
import android.view.View
import androidx.lifecycle.Lifecycle
import com.calteza.fast.free.activity.PreviewActivity
import com.calteza.fast.free.wallpaper.bean.Wallpaper

class WallpaperClickListener(private val fragment: WallpaperFragment, private val view: View) : () -> Unit {
    override fun invoke() {
        // Does nothing if the callback fires while the activity is below STARTED.
        if (fragment.requireActivity().lifecycle.currentState < Lifecycle.State.STARTED) return

        val intent = Intent(fragment.requireActivity(), PreviewActivity::class.java)
        // The tapped view's tag must hold a Wallpaper, or the cast throws.
        intent.putExtra("data", view.tag as Wallpaper)
        val options = ActivityOptions.makeSceneTransitionAnimation(fragment.requireActivity(), view, "wallpaper")
        fragment.startActivity(intent, options.toBundle())
    }
}

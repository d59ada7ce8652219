package util

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Outlines a rounded rectangle sized from the stored view's current width and height, not the view
 * passed in.
 */
class OutlineRounded(private val view: View, private val radius: Float) : ViewOutlineProvider() {
    override fun getOutline(view: View?, outline: Outline?) {
        outline?.setRoundRect(0,0, this.view.width, this.view.height, radius)
    }

}

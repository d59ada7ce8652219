/*
 * Adds fixed dp insets around each item: 8 dp at top and right, 10 dp at left and bottom.
 */
package app.gallery

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import util.AppUtils

/**
 * 每个 item 四周的固定间距
 */
class GridSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Each side is converted again on every call, and toInt drops the fraction.
        outRect.top = AppUtils.dpToPx(8f).toInt()
        outRect.left = AppUtils.dpToPx(10f).toInt()
        outRect.right = AppUtils.dpToPx(8f).toInt()
        outRect.bottom = AppUtils.dpToPx(10f).toInt()
    }
}

/*
 * Spaces RecyclerView items vertically: each item gets a 12dp top inset and no side insets,
 * converted to pixels by DensityUtils.
 */
package ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.click.DensityUtils

class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // Example: with 5 items, position 4 gets 12dp top and 32dp bottom, while positions 0 to 3
        // get 0 bottom.
        val itemCount = parent.adapter?.itemCount ?: 0

        // Extra bottom space after the last item
        outRect.set(
            0,
            DensityUtils.dp(12),
            0,
            if (position == itemCount - 1) DensityUtils.dp(32) else 0
        )
    }
}

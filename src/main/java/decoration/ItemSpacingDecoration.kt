package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a list: [spacing] pixels between neighbouring items, and [left], [top], [right],
 * [bottom] pixels around the whole list (on the first/last item and each item's sides).
 */
class ItemSpacingDecoration(
    private val spacing: Int,
    private val left: Int = 0,
    private val top: Int = 0,
    private val right: Int = 0,
    private val bottom: Int = 0
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val lastPosition = (parent.adapter?.itemCount ?: 0) - 1
        outRect.set(
            left,
            if (position == 0) top else spacing,
            right,
            if (position == lastPosition) bottom else 0
        )
    }
}

package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a horizontal list: [betweenPx] pixels between neighbouring items, [startPx] before the
 * first item and [endPx] after the last one of [owner].
 */
class SpacingDecoration(
    private val betweenPx: Int,
    private val endPx: Int,
    private val startPx: Int,
    private val owner: RecyclerView.Adapter<*>,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        outRect.left = if (position == 0) startPx else betweenPx
        outRect.right = if (position == owner.itemCount - 1) endPx else 0
    }
}

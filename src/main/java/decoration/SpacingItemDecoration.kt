package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces a list's rows: [heightDp] between the rows of a vertical list ([widthDp] between the items of
 * a horizontal one) and [marginDp] around the list's sides and ends. The values are pixels.
 */
class SpacingItemDecoration(
    private val widthDp: Int,
    private val heightDp: Int,
    private val marginDp: Int,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        val horizontal = (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
        if (horizontal) {
            outRect.set(if (position == 0) marginDp else widthDp, marginDp, if (position == last) marginDp else 0, marginDp)
        } else {
            outRect.set(marginDp, if (position == 0) marginDp else heightDp, marginDp, if (position == last) marginDp else 0)
        }
    }
}

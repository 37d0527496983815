package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a vertical list: every item gets the start/end insets and the top spacing above it;
 * the first item gets the header spacing above it instead, the last one the footer spacing below.
 * Values are pixels (callers pass n.dp).
 */
class ItemSpacingDecoration2(
    private val topSpacingDp: Int,
    private val startSpacingDp: Int = 0,
    private val headerSpacingDp: Int = 0,
    private val endSpacingDp: Int = 0,
    private val footerSpacingDp: Int = 0,
    private val adapter: RecyclerView.Adapter<*>,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        outRect.left = startSpacingDp
        outRect.right = endSpacingDp
        outRect.top = if (position == 0) headerSpacingDp else topSpacingDp
        if (position == adapter.itemCount - 1) outRect.bottom = footerSpacingDp
    }
}

package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a grid of [spanCount] columns: [horizontalSpacing] between columns, [verticalSpacing]
 * between rows, and the outer top/bottom/start/end spacing around the whole grid. Values are pixels.
 */
class GridSpacingDecoration(
    private val spanCount: Int,
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int,
    private val topSpacing: Int,
    private val bottomSpacing: Int,
    private val startSpacing: Int,
    private val endSpacing: Int,
    private val adapter: RecyclerView.Adapter<*>,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        val row = position / spanCount
        val lastRow = (adapter.itemCount - 1) / spanCount
        outRect.left = if (column == 0) startSpacing else horizontalSpacing / 2
        outRect.right = if (column == spanCount - 1) endSpacing else horizontalSpacing / 2
        outRect.top = if (row == 0) topSpacing else verticalSpacing
        outRect.bottom = if (row == lastRow) bottomSpacing else 0
    }
}

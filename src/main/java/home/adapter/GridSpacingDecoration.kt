package home.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.click.dp

class GridSpacingDecoration : RecyclerView.ItemDecoration() {
    companion object {
        private const val horizontalSpace = 6
        private const val verticalSpace = 4
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        
        val position = parent.getChildLayoutPosition(view)
        // Two columns assumed: even positions pad right and odd pad left, giving a 12 dp gutter (6
        // + 6).
        val column = position % 2

        when (column) {
            0 -> outRect.right = horizontalSpace.dp
            1 -> outRect.left = horizontalSpace.dp
        }
        
        val itemCount = parent.adapter?.itemCount ?: 0

        // With three or more items, the first two get 4 dp bottom, the last row 4 dp top and the
        // rest both, so rows sit 8 dp apart. Under three items there is no vertical space.
        if (itemCount >= 3) {
            when {
                position < 2 -> {
                    outRect.bottom = verticalSpace.dp
                }
                position >= (itemCount - 1) / 2 * 2 -> {
                    outRect.top = verticalSpace.dp
                }
                else -> {
                    outRect.top = verticalSpace.dp
                    outRect.bottom = verticalSpace.dp
                }
            }
        }
    }
}

package app.search

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(
    private val spanCount: Int,
    private val spacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view) // item position
        // With spanCount 3 and spacing 12, columns get left/right 0/4, 8/8 and 4/0, so each inner
        // gap is 12 and the outer edges are 0.
        val column = position % spanCount // item column

        // 좌우 spacing 계산 (첫 열과 마지막 열 다르게)
        outRect.left = if (column == 0) 0 else (spacing - column * spacing / spanCount)
        outRect.right = if (column + 1 == spanCount) 0 else ((column + 1) * spacing / spanCount)

        // 아래쪽 spacing (마지막 줄 제외)
        if (position < (parent.adapter!!.itemCount - 1) / spanCount * spanCount) {
            // Only the positions on the last row get no bottom gap.
            outRect.bottom = spacing
        } else {
            outRect.bottom = 0
        }
    }
}

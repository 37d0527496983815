package home.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the items of a home content row by paddingSize pixels: between rows (top) when
 * isRowBased, between columns (left) otherwise. The first item gets no space.
 */
class SpacingDecoration(
    private val isRowBased: Boolean,
    private val paddingSize: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.getChildAdapterPosition(view) <= 0) return
        if (isRowBased) {
            outRect.top = paddingSize
        } else {
            outRect.left = paddingSize
        }
    }
}

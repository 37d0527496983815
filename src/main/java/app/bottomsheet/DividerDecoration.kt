/*
 * RecyclerView decoration that, after the children are drawn, paints the divider drawable under
 * each attached child except the last, inset 24dp from both sides, and draws nothing if the
 * drawable cannot be loaded.
 */
package app.bottomsheet

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.click.DensityUtils as Density
import androidx.core.content.ContextCompat
import resources.R

/**
 * 리스트 하단의 마지막 아이템을 제외하고, 각 아이템 사이에
 * 구분선을 나타냅니다.
 */
class DividerDecoration : RecyclerView.ItemDecoration() {

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = ContextCompat.getDrawable(
            parent.context,
            R.drawable.divider
        ) ?: return
        (0 until parent.childCount - 1).forEach { i ->
            val child: View = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The divider starts below the child's bottom margin and is as tall as the drawable's
            // intrinsic height; with four children, indices 0 to 2 each get one.
            val top = child.bottom + params.bottomMargin
            val bottom = top + drawable.intrinsicHeight
            drawable.setBounds(Density.dpToPx(24), top, parent.width - Density.dpToPx(24), bottom)
            drawable.draw(canvas)
        }
    }
}

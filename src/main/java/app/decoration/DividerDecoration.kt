/*
 * An item decoration that reserves a gap after each item, as tall or wide as the drawable's
 * intrinsic size, and paints the drawable into the gaps between the visible children. The two
 * overrides agree on orientation: getItemOffsets makes the space and onDraw fills it. Both do
 * nothing while the drawable is null.
 */
package app.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws [drawable] after every row but the last: below each row of a vertical list (inset by
 * [setStartInset]/[setEndInset] from the list's sides), or right of each column of a horizontal
 * one. With no drawable set, the theme's list divider is used.
 */
class DividerDecoration(
    context: Context,
    private val orientation: Int = LinearLayout.VERTICAL
) : RecyclerView.ItemDecoration() {

    /**
     * The theme may have no listDivider, which leaves this null. The typed array is recycled right
     * after the read, as the framework requires of obtainStyledAttributes.
     */
    private var drawable: Drawable? = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider)).let {
        val divider = it.getDrawable(0)
        it.recycle()
        divider
    }
    private var startInset = 0
    private var endInset = 0

    fun setStartInset(inset: Int) {
        startInset = inset
    }

    fun setEndInset(inset: Int) {
        endInset = inset
    }

    fun setDrawable(drawable: Drawable) {
        this.drawable = drawable
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val divider = drawable ?: return
        if (orientation == LinearLayout.VERTICAL) outRect.set(0, 0, 0, divider.intrinsicHeight)
        else outRect.set(0, 0, divider.intrinsicWidth, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = drawable ?: return
        // Walks the attached children, not adapter positions, so "last" means the last laid-out
        // view: 5 children draw 4 dividers, and 0 or 1 children draw none.
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            if (orientation == LinearLayout.VERTICAL) {
                // Adding the margin and translationY keeps the divider under a row that is
                // animating: with bottom 200 and margin 8, the divider starts at 208.
                val top = child.bottom + params.bottomMargin + child.translationY.toInt()
                divider.setBounds(parent.paddingLeft + startInset, top, parent.width - parent.paddingRight - endInset, top + divider.intrinsicHeight)
            } else {
                val left = child.right + params.rightMargin + child.translationX.toInt()
                divider.setBounds(left, parent.paddingTop + startInset, left + divider.intrinsicWidth, parent.height - parent.paddingBottom - endInset)
            }
            divider.draw(c)
        }
    }
}

/*
 * Draws a bar under every visible RecyclerView child except the last. The bar is height pixels
 * tall, painted in the given colour resource and inset by horizontalInset on both sides. It
 * follows each child's translation, so it moves with animated items.
 */
package ui.divider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt

class DividerItemDecoration(
    context: Context,
    colour: Int,
    private val height: Float,
    private val horizontalInset: Int
):RecyclerView.ItemDecoration() {

    /**
     * colour is a resource id, resolved to a colour once when the decoration is built.
     */
    private val paint = Paint().apply {
        color = ContextCompat.getColor(context, colour)
        strokeWidth = height
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        // No divider is drawn below the last child.
        val itemCount = parent.childCount - 1

        // With zero or one child, itemCount is at most 0, so nothing is drawn.
        for (i in 0 until itemCount) {
            val child = parent.getChildAt(i)
            val childLayoutParams = child.layoutParams as RecyclerView.LayoutParams

            // For example, bottom 200, bottomMargin 8 and translationY 2.4 give 200 + 8 + 2 = 210.
            val top = (child.bottom + childLayoutParams.bottomMargin + child.translationY.roundToInt()).toFloat()
            val bottom = top + height
            c.drawRect(
                (child.left + childLayoutParams.leftMargin + child.translationX.roundToInt() + horizontalInset).toFloat(),
                top,
                (child.right + childLayoutParams.rightMargin + child.translationX.roundToInt() - horizontalInset).toFloat(),
                bottom,
                paint
            )
        }
    }
}

/*
 * Gives every item of the decorated RecyclerView a bottom offset of 32.dp and zero on its other
 * three sides.
 */
package home.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.click.dp

class BottomSpaceDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        outRect.set(0,0,0,32.dp)
    }
}

package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The hour rows' spacing (analytics2.ViewBindings.bindResultList): [spacing] between rows, [top] above
 * the first row and [bottom] below the last one of [adapter]'s rows.
 */
class TimeLineSpacingDecoration(
    private val spacing: Int,
    private val top: Int,
    private val bottom: Int,
    private val adapter: RecyclerView.Adapter<*>,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        outRect.top = if (position == 0) top else spacing
        if (position == adapter.itemCount - 1) outRect.bottom = bottom
    }
}

/*
 * Keeps GridLayoutManager's span layout but reports that it cannot scroll vertically, so
 * RecyclerView will not scroll it up or down.
 */
package com.valdevio.dallalia.extension.android

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class NonScrollingGridLayoutManager(
    context: Context,
    spanCount: Int,
) : GridLayoutManager(context, spanCount) {

    override fun canScrollVertically(): Boolean {
        return false
    }
}

/*
 * Builds RecyclerView grid layout managers with the given span count that never report vertical
 * scrolling.
 */
package com.valdevio.dallalia.extension.android

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

object LayoutManagerUtil {

    fun setGridLayoutManager(context: Context, spanCount: Int): GridLayoutManager {
        return NonScrollingGridLayoutManager(context, spanCount)
    }
}

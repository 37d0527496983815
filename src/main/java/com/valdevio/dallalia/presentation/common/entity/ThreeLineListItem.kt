/*
 * A list row made of optional views, with a click callback and a search flag.
 */
package com.valdevio.dallalia.presentation.common.entity

import adapter.ItemData
import android.view.View

data class ThreeLineListItem(
    val mainContent: View? = null,
    val topContent: View? = null,
    val sideContent: View? = null,
    val bottomContent: View? = null,
    val onItemClickListener: (() -> Unit)? = null
) : ItemData {
    var isSearched: Boolean = false

    /**
     * The view argument is unused, and a null listener makes the click do nothing.
     */
    fun onItemClick(view: View) {
        onItemClickListener?.invoke()
    }
}

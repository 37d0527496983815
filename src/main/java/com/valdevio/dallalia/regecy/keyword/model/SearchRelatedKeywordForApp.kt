/*
 * Wraps a related-keyword entry as a list item whose result is its keyword. A click on its view is
 * passed to the optional listener along with the item.
 */
package com.valdevio.dallalia.regecy.keyword.model

import android.view.View
import com.valdevio.dallalia.presentation.model.AbsSearchModel
import ja.ItemData
import xc.OnRelatedKeywordItemListener

data class SearchRelatedKeywordForApp(
    val searchKeyword:String?,
    val keyword:String?,
    var type:String? = null,
    var onRelatedKeywordItemListener: OnRelatedKeywordItemListener? = null
):AbsSearchModel, ItemData {

    /**
     * Stays null until a caller sets it, and is ignored by data-class equals and copy.
     */
    override var searchQuery: String? = null
    override val result: String? get() = keyword

    fun onItemClick(view: View) {
        onRelatedKeywordItemListener?.onRelatedKeywordItemClick(this)
    }
}

/*
 * Holds one recent-search entry and forwards view clicks to the optional listener: delete and open
 * pass this entry, remove-all passes nothing, and a null listener ignores them. layoutType 0 means
 * item, any other value footer.
 */
package com.valdevio.dallalia.regecy.keyword.model

import android.view.View
import listener.SearchedRecentItemListener

data class SearchedRecentForApp(val type: String, val keyword: String, val date:String, var position: Int, val layoutType: Int = 0, val onSearchedRecentItemListener: SearchedRecentItemListener?) {


    fun itemDeleteClick(view:View) {
        this.onSearchedRecentItemListener?.onItemDelete(this)
    }

    fun recentItemClick(view:View) {
        this.onSearchedRecentItemListener?.onRecentClick(this)
    }

    fun removeAll(view:View) {
        this.onSearchedRecentItemListener?.onRemoveAll()
    }

    fun isFooter() = layoutType != 0

    fun isItem() = layoutType == 0
}

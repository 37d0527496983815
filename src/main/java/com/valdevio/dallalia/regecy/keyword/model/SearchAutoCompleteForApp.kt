/*
 * Wraps an autocomplete keyword as a list item. A click is sent to the optional listener, and the
 * display text highlights the part that matched the query.
 */
package com.valdevio.dallalia.regecy.keyword.model

import ab.SpanHelper
import android.text.SpannableStringBuilder
import android.view.View
import com.valdevio.dallalia.presentation.model.AbsSearchModel
import ja.ItemData
import xc.OnAutoCompleteItemListener

data class SearchAutoCompleteForApp(
    val keyword: String?,
    var type: String? = null,
    val searchHowFlowType: String? = null,
    var onAutoCompleteItemListener: OnAutoCompleteItemListener? = null
) : AbsSearchModel, ItemData {

    /**
     * searchQuery is not a constructor parameter, so it is left out of data-class equality and
     * copy.
     */
    override var searchQuery: String? = null
    override val result: String? get() = keyword

    fun onItemClick(view: View) {
        onAutoCompleteItemListener?.onAutoCompleteItemClick(this)
    }

    fun setSearchResult(): CharSequence? {
        val start = searchQueryMatchingStartIndex
        val end = searchQueryMatchingEndIndex
        // If either match index is null, the plain keyword is returned.
        return if (start != null && end != null) {
            // For example, keyword "abcdef" with start 1 and end 3 becomes "abc" highlighted from
            // index 1, then "def" appended unstyled; result is the same string as keyword.
            val resultString = keyword?.substring(0, end)
            SpannableStringBuilder(resultString).apply {
                SpanHelper.highlightFrom(this, start)
                append(result?.substring(end))
            }
        } else keyword
    }
}

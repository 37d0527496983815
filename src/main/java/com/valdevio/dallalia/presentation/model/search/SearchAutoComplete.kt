/*
 * Autocomplete suggestion row for search lists; its result is the keyword, and searchQuery stays
 * null until a caller sets it.
 */
package com.valdevio.dallalia.presentation.model.search

import com.valdevio.dallalia.presentation.model.AbsSearchModel
import adapter.ItemData

data class SearchAutoComplete(
    val keyword: String?,
    var type: String? = null,
    val searchHowFlowType: String? = null
) : AbsSearchModel, ItemData {

    override var searchQuery: String? = null
    override val result: String?
        get() = keyword
}

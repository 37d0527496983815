/*
 * Related keyword row for search lists. result returns keyword, searchKeyword is kept as a
 * separate field, and searchQuery starts null.
 */
package com.valdevio.dallalia.presentation.model.search

import com.valdevio.dallalia.presentation.model.AbsSearchModel
import adapter.ItemData

data class SearchRelatedKeyword(
    val searchKeyword: String?,
    val keyword: String?,
    var type: String? = null
) : AbsSearchModel, ItemData {

    override var searchQuery: String? = null
    override val result: String?
        get() = keyword
}

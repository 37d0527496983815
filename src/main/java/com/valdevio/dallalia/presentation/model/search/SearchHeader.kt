/*
 * Search list header row holding a sort type and total count as strings.
 */
package com.valdevio.dallalia.presentation.model.search

import adapter.ItemData

data class SearchHeader(
    val sortType: String?,
    val totalCount: String?
) : ItemData

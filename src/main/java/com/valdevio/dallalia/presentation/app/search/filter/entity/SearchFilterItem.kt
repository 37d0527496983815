/*
 * Groups filter options under a subtitle, with an isExpanded flag that starts false and can
 * change.
 */
package com.valdevio.dallalia.presentation.app.search.filter.entity

import adapter.ItemData

class SearchFilterItem(
    val subTitle:String,
    val list: ArrayList<SearchFilterSingleItemInfo>,
    var isExpanded: Boolean = false
): ItemData

/*
 * Converts SearchAutoComplete records into SearchAutoCompleteForApp items, singly or per list. The
 * typed search query is stored on each item, and every item in a list gets the same optional
 * listener.
 */
@file:JvmName("SearchAutoCompleteForAppKt")

package com.valdevio.dallalia.regecy.keyword.model

import com.valdevio.dallalia.presentation.model.search.SearchAutoComplete
import xc.OnAutoCompleteItemListener

fun SearchAutoComplete.mapToApp(searchQuery:String, onAutoCompleteItemListener: OnAutoCompleteItemListener? = null): SearchAutoCompleteForApp{
    return SearchAutoCompleteForApp(keyword, type, searchHowFlowType, onAutoCompleteItemListener).apply {
        // searchQuery is a body property, so it can only be set after construction.
        this.searchQuery = searchQuery
    }
}

fun List<SearchAutoComplete>.mapToApp(searchQuery:String, onAutoCompleteItemListener: OnAutoCompleteItemListener? = null): List<SearchAutoCompleteForApp>{
    return map {it.mapToApp(searchQuery,onAutoCompleteItemListener)}
}

/*
 * Maps SearchRelatedKeyword records to SearchRelatedKeywordForApp items field by field, singly or
 * per list. One optional listener is shared by every item.
 */
@file:JvmName("SearchRelatedKeywordForAppKt")

package com.valdevio.dallalia.regecy.keyword.model

import com.valdevio.dallalia.presentation.model.search.SearchRelatedKeyword
import xc.OnRelatedKeywordItemListener

fun SearchRelatedKeyword.mapToApp(onRelatedKeywordItemListener: OnRelatedKeywordItemListener? = null): SearchRelatedKeywordForApp =
        SearchRelatedKeywordForApp(searchKeyword, keyword, type, onRelatedKeywordItemListener)


/**
 * The mapped items keep the input order, and searchQuery stays null on each.
 */
fun List<SearchRelatedKeyword>.mapToApp(onRelatedKeywordItemListener: OnRelatedKeywordItemListener? = null):List<SearchRelatedKeywordForApp> = map { it.mapToApp(onRelatedKeywordItemListener) }

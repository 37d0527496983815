/*
 * Finds the first occurrence of searchQuery in result: result "abcab" with query "ab" gives start
 * 0 and exclusive end 2; both are null without a match.
 */
package com.valdevio.dallalia.presentation.model

/**
 * 검색 결과 문자열에서 검색어와 일치하는 위치를 제공하는 인터페이스
 */
interface AbsSearchModel {

    var searchQuery: String?

    val result: String?

    val isMatching get() = !result.isNullOrEmpty() && !searchQuery.isNullOrEmpty() && result!!.indexOf(searchQuery!!) != -1

    val searchQueryMatchingStartIndex get() = if (isMatching) result!!.indexOf(searchQuery!!) else null

    val searchQueryMatchingEndIndex get() = if (isMatching) result!!.indexOf(searchQuery!!) + searchQuery!!.length else null
}

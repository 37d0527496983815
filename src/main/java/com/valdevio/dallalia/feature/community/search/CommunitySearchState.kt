/*
 * Holds the community search screen's text, recent keywords, empty flag and clear-button
 * visibility.
 */
package com.valdevio.dallalia.feature.community.search

import com.valdevio.dallalia.shared.model.community.CommunitySearchKeywordEntity

data class CommunitySearchState(
    val searchText: String,
    val recentKeywords: List<CommunitySearchKeywordEntity.Response>,
    val isEmpty: Boolean,
    val isClearButtonVisible: Boolean,
) {
    companion object {
        /**
         * Starting state: blank text, no keywords, both flags false.
         */
        val EMPTY = CommunitySearchState(
            searchText = "",
            recentKeywords = listOf(),
            isEmpty = false,
            isClearButtonVisible = false
        )
    }
}

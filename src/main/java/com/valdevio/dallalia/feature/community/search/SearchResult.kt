/*
 * Splits what SearchViewModel emits into state updates, each matching fields of
 * CommunitySearchState, and one-off effects for navigation and messages.
 */
package com.valdevio.dallalia.feature.community.search

import com.valdevio.dallalia.shared.model.community.CommunitySearchKeywordEntity

sealed class SearchResult {
    // 변화된 상태를 나타냅니다.
    sealed class Update : SearchResult() {
        /**
         * Text and clear-button visibility arrive together.
         */
        data class FetchSearchText(
            val searchText: String,
            val isClearButtonVisible: Boolean
        ) : Update()
        /**
         * Senders set isEmpty from the same list they pass.
         */
        data class FetchRecentKeywords(
            val recentKeywords: List<CommunitySearchKeywordEntity.Response>,
            val isEmpty: Boolean
        ) : Update()
    }

    // 일회성 사이드 이펙트를 나타냅니다.
    sealed class Effect : SearchResult() {
        data class GoSearchResultScreen(val url: String, val keyword: String) : Effect()
        data class ShowSnackBar(val message: String) : Effect()
        /**
         * Objects, as these effects carry no data.
         */
        object NavigateBack : Effect()
        object NavigateHome : Effect()
    }
}

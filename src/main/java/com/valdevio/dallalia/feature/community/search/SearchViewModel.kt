/*
 * Turns each community search action, plus a snapshot of screen state, into a cold flow of
 * SearchResult values: Update items carry new state pieces, Effect items carry one-off navigation
 * or messages. Nothing runs until the flow is collected. Keyword reads, saves and deletes go
 * through the injected use cases, and both save paths share saveRecentKeyword, which emits into
 * the same flow.
 */
package com.valdevio.dallalia.feature.community.search

import app.config.SplashConfigStore
import com.valdevio.dallalia.domain.usecase.community.DeleteAllCommunityRecentKeywordsUseCase
import com.valdevio.dallalia.domain.usecase.community.DeleteCommunityRecentKeywordUseCase
import com.valdevio.dallalia.domain.usecase.community.GetCommunityRecentKeywordsUseCase
import com.valdevio.dallalia.domain.usecase.community.SaveCommunityRecentKeywordUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.community.CommunitySearchKeywordEntity
import analytics.AnalyticsManager
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

class SearchViewModel(
    private val appContextProvider: SplashConfigStore,
    private val firebaseAnalyticsManager: AnalyticsManager,
    private val getCommunityRecentKeywordsUseCase: GetCommunityRecentKeywordsUseCase,
    private val saveCommunityRecentKeywordUseCase: SaveCommunityRecentKeywordUseCase,
    private val deleteCommunityRecentKeywordUseCase: DeleteCommunityRecentKeywordUseCase,
    private val deleteAllCommunityRecentKeywordsUseCase: DeleteAllCommunityRecentKeywordsUseCase
) {

    /**
     * Only the save and single-delete branches read state; results follow the order in which the
     * use case flows emit them.
     */
    fun dispatch(
        state: CommunitySearchState,
        action: CommunitySearchAction,
    ) = flow<SearchResult> {
        when (action) {
            CommunitySearchAction.ScreenOpened -> {
                firebaseAnalyticsManager.logScreen("community_search")
                getCommunityRecentKeywordsUseCase()
                    .collect {
                        // The cast checks only that the value is a List, as the element type is
                        // erased, and throws ClassCastException otherwise.
                        emit(
                            SearchResult.Update.FetchRecentKeywords(
                                recentKeywords = it as List<CommunitySearchKeywordEntity.Response>,
                                isEmpty = it.isEmpty()
                            )
                        )
                    }
            }
            CommunitySearchAction.ScreenResumed -> {
                // Saves the snapshot text, even an empty string, and on success emits
                // GoSearchResultScreen.
                saveRecentKeyword(
                    keyword = state.searchText,
                    recentKeywords = state.recentKeywords,
                )
            }
            is CommunitySearchAction.InputSearchKeyword -> {
                // "ab" shows the clear button, "" hides it.
                emit(
                    SearchResult.Update.FetchSearchText(
                        searchText = action.text,
                        isClearButtonVisible = action.text.isNotEmpty()
                    )
                )
            }
            is CommunitySearchAction.ClickDeleteRecentKeyword -> {
                deleteCommunityRecentKeywordUseCase(keyword = action.keyword)
                    .collect {
                        // Rebuilt from the snapshot while the use case value is ignored; every
                        // entry with matching text goes, so deleting "a" from [a, b, a] leaves [b]
                        // with isEmpty false.
                        val newRecentKeywords = state.recentKeywords
                            .filterNot {
                                it.text == action.keyword
                            }
                        emit(
                            SearchResult.Update.FetchRecentKeywords(
                                recentKeywords = newRecentKeywords,
                                isEmpty = newRecentKeywords.isEmpty(),
                            )
                        )
                    }
            }
            CommunitySearchAction.ClickDeleteAll -> {
                // Only navigates; stored keywords are cleared by ConfirmDeleteAll alone.
                emit(SearchResult.Effect.NavigateHome)
            }
            CommunitySearchAction.ClickBack -> {
                emit(SearchResult.Effect.NavigateBack)
            }
            CommunitySearchAction.ConfirmDeleteAll -> {
                deleteAllCommunityRecentKeywordsUseCase()
                    .collect {
                        // Each emission, whatever its value, resets the list to empty with isEmpty
                        // true.
                        emit(
                            SearchResult.Update.FetchRecentKeywords(
                                recentKeywords = emptyList(),
                                isEmpty = true,
                            )
                        )
                    }
            }
            CommunitySearchAction.ClickSearch -> {
                // Clears the field and hides the clear button without saving anything.
                emit(
                    SearchResult.Update.FetchSearchText(
                        searchText = "", // 검색어를 비움
                        isClearButtonVisible = false,
                    )
                )
            }
            is CommunitySearchAction.ClickRecentKeyword -> {
                // Saves the tapped keyword with the current list through the same path as
                // ScreenResumed.
                saveRecentKeyword(
                    keyword = action.keyword,
                    recentKeywords = state.recentKeywords
                )
            }
            CommunitySearchAction.ReturnFromWebResult -> {
                // Re-reads keywords as ScreenOpened does, without the screen log.
                getCommunityRecentKeywordsUseCase()
                    .collect {
                        emit(
                            SearchResult.Update.FetchRecentKeywords(
                                recentKeywords = it as List<CommunitySearchKeywordEntity.Response>,
                                isEmpty = it.isEmpty(),
                            )
                        )
                    }
            }
        }
    }

    /**
     * An extension on FlowCollector so its emits land in dispatch's flow; it returns once the save
     * flow completes.
     */
    private suspend fun FlowCollector<SearchResult>.saveRecentKeyword(
        keyword: String,
        recentKeywords: List<CommunitySearchKeywordEntity.Response>,
    ) {
        saveCommunityRecentKeywordUseCase(
            keyword = keyword,
            recentKeywords = recentKeywords,
        ).collect { uiState ->
            when (uiState) {
                is UiState.Success -> {
                    // The URL falls back to "" when getConfig returns null or has no communityURL.
                    emit(
                        SearchResult.Effect.GoSearchResultScreen(
                            url = appContextProvider.getConfig()?.communityURL ?: "",
                            keyword = keyword,
                        )
                    )
                }
                is UiState.Error -> {
                    // A null message becomes ""; states other than Success and Error emit nothing.
                    emit(
                        SearchResult.Effect.ShowSnackBar(
                            message = uiState.error.message ?: ""
                        )
                    )
                }
                else -> Unit
            }
            // Logged for every save emission, Error and other states included.
            firebaseAnalyticsManager.logScreen("community_search_result")
        }
    }
}

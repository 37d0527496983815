/*
 * Receives SearchResultData values as a flow collector. It splits each value into its first four
 * components and hands them to the view model's collectUiStates. That call also gets the search
 * inputs captured at construction and writes its output to the captured SearchListState collector.
 */
package com.valdevio.dallalia.feature.search.list

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.search.hospital.SearchSortType
import kotlinx.coroutines.flow.FlowCollector
import app.search.model.SearchResultData

class SearchFlowCollector(
    private val searchViewModel: SearchViewModel,
    private val collector: FlowCollector<SearchListState>,
    private val inputKeyWord: String,
    private val keywordType: String,
    private val searchListState: SearchListState,
    private val sortType: SearchSortType,
    private val sortKey: String,
    private val latitude: Double?,
    private val longitude: Double?,
) : FlowCollector<SearchResultData> {
    private suspend fun collectState(searchResultData: SearchResultData) {
        val (resultResponse, relateKeywordResponse, popularKeywordsResponse, recentKeywordTitles) =
            searchResultData
        // Explicit latitude and longitude take priority, and a null one falls back to the search
        // address's value.
        searchViewModel.collectUiStates(
            collector,
            resultResponse,
            relateKeywordResponse,
            popularKeywordsResponse,
            recentKeywordTitles,
            inputKeyWord,
            keywordType,
            searchListState.searchAddress.address,
            searchListState.category,
            sortType,
            sortKey,
            latitude ?: searchListState.searchAddress.latitude,
            longitude ?: searchListState.searchAddress.longitude,
        )
    }

    /**
     * Each value is processed fully before emit returns, so the upstream flow waits for
     * collectUiStates.
     */
    override suspend fun emit(value: SearchResultData) {
        collectState(value)
    }
}

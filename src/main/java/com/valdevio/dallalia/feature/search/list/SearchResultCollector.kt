/*
 * Receives search result states as a flow collector and turns each one into UI actions. Every
 * emitted value goes to handleState, which on success unpacks the result data and hands it to the
 * view model's collectUiStates along with this search's keyword, screen name and sort type. On
 * error it shows a snackbar with the parsed error, and other states do nothing.
 */
package com.valdevio.dallalia.feature.search.list

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.search.hospital.SearchSortType
import kotlinx.coroutines.flow.FlowCollector
import app.search.model.SearchResultData

class SearchResultCollector(
    private val viewModel: SearchViewModel,
    private val collector: FlowCollector<SearchAction2>,
    private val keyword: String,
    private val refScreenName: String,
    private val sortType: SearchSortType,
) : FlowCollector<UiState<SearchResultData>> {
    suspend fun handleState(state: UiState<SearchResultData>) {
        when (state) {
            is UiState.Success -> {
                val data = state.data
                val recentList = data.recentList
                val relateKeywordList = data.relateKeywordResponse
                val searchList = data.searchListResponse
                val diseaseInfo = data.diseaseResponse
                // A missing address gives an empty title here and coordinates of 0.0 below.
                val address = data.addressResponse?.title ?: ""
                // The group id is always empty and the tab type is fixed, whatever the search.
                viewModel.collectUiStates(
                    collector = collector,
                    recent = recentList,
                    relate = relateKeywordList,
                    sort = searchList,
                    disease = diseaseInfo,
                    keyword = keyword,
                    groupId = "",
                    address = address,
                    refScreenPath = refScreenName,
                    sortType = sortType,
                    tabType = "딥링크",
                    lat = data.addressResponse?.lat ?: 0.0,
                    lng = data.addressResponse?.lng ?: 0.0,
                )
            }
            is UiState.Error -> {
                collector.emit(SearchAction2.SideEffect.ShowSnackBar(viewModel.networkErrorParser.parse(state.error)))
            }
            else -> Unit
        }
    }

    override suspend fun emit(value: UiState<SearchResultData>) {
        // All collection goes through handleState, so this object can be passed straight to a
        // flow's collect.
        handleState(value)
    }
}

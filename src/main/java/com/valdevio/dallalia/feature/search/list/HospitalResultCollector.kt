package com.valdevio.dallalia.feature.search.list

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.search.hospital.SearchResultEntity
import kotlinx.coroutines.flow.FlowCollector
import app.search.model.ListViewState
import app.search.model.SearchResultFormatter

/**
 * Turns paged hospital search states into list updates, appending each new page to the results
 * already held in listState.
 */
class HospitalResultCollector(
    private val listState: SearchListState,
    private val collector: FlowCollector<SearchAction>,
    private val viewModel: SearchViewModel
) : FlowCollector<UiState<SearchResultEntity>> {

    override suspend fun emit(value: UiState<SearchResultEntity>) {
        handleState(value)
    }

    private suspend fun handleState(state: UiState<SearchResultEntity>) {
        when (state) {
            is UiState.Success -> {
                // ArrayList copies the current results so listState's list is not changed; the new
                // page goes after the earlier pages.
                val newList = ArrayList(listState.searchHospitalList)
                val items = SearchResultFormatter.toSearchItems(
                    state.data.items,
                    listState.searchAddress.latitude,
                    listState.searchAddress.longitude
                )
                newList.addAll(items)
                // Example: skip 20 and limit 20 give a next offset of 40; with totalCount 35 every
                // page is loaded.
                val nextSkip = state.data.skip + state.data.limit
                // All pages are loaded once the next offset reaches the total count
                val isAllLoaded = nextSkip >= state.data.totalCount
                // EMPTY depends on this page's items only, not on the accumulated list.
                val uiState = if (state.data.items.isEmpty()) ListViewState.EMPTY else ListViewState.SHOW_DATA

                collector.emit(
                    SearchAction.UpdateAction.UpdateSearchHospitalList(
                        hospitalList = newList,
                        skip = nextSkip,
                        totalCount = state.data.totalCount,
                        filterSelQuery = listState.searchType,
                        isLoading = isAllLoaded,
                        uiState = uiState
                    )
                )
            }

            is UiState.Error -> {
                // Resets the accumulated list, offset and total before showing the parsed error
                // message.
                collector.emit(
                    SearchAction.UpdateAction.UpdateSearchHospitalList(
                        hospitalList = emptyList(),
                        skip = 0,
                        totalCount = 0,
                        filterSelQuery = "",
                        isLoading = true,
                        uiState = ListViewState.EMPTY
                    )
                )
                val message = viewModel.networkErrorParser.parse(state.error)
                collector.emit(SearchAction.SideEffect.ShowSnackBar(message))
            }

            else -> {}
        }
    }
}

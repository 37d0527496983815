/*
 * Collects one page of hospital search results and appends it to the list already held in
 * SearchListState. It then emits a single update action with the merged list, the next paging
 * offset and whether paging is finished. Items are formatted against the current search address
 * coordinates. An error resets the list and paging fields and then shows a snackbar, and any other
 * state is ignored.
 */
package com.valdevio.dallalia.feature.search.list

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.search.hospital.SearchResultEntity
import com.valdevio.dallalia.shared.model.search.hospital.SearchHospitalEntity
import kotlinx.coroutines.flow.FlowCollector
import app.search.model.ListViewState
import app.search.model.SearchResultFormatter

class HospitalResultCollector(
    private val listState: SearchListState,
    private val collector: FlowCollector<SearchAction2>,
    private val viewModel: SearchViewModel
) : FlowCollector<UiState<SearchResultEntity<SearchHospitalEntity.Response>>> {

    override suspend fun emit(value: UiState<SearchResultEntity<SearchHospitalEntity.Response>>) {
        handleState(value)
    }

    private suspend fun handleState(state: UiState<SearchResultEntity<SearchHospitalEntity.Response>>) {
        when (state) {
            is UiState.Success -> {
                // Copies the existing list so the state's own list is not changed, and the new
                // items go after the earlier pages.
                val newList = ArrayList<Any>(listState.searchHospitalList)
                val items = SearchResultFormatter.toSearchItems(
                    state.data.items,
                    listState.searchAddress.addressLatitude,
                    listState.searchAddress.addressLongitude
                )
                newList.addAll(items)
                // Example: skip 20, limit 20 and totalCount 45 give nextSkip 40, so the list is
                // not all loaded. The page at 40 gives 60, which is at least 45, so isAllLoaded
                // becomes true.
                val nextSkip = state.data.skip + state.data.limit
                // All pages are loaded once the next offset reaches the total count
                val isAllLoaded = nextSkip >= state.data.totalCount
                // The view state looks only at this page's items, not at the merged list.
                val uiState = if (state.data.items.isEmpty()) ListViewState.EMPTY else ListViewState.SHOW_DATA

                collector.emit(
                    SearchAction2.UpdateAction.UpdateSearchHospitalList(
                        searchHospitalList = newList,
                        searchListSkip = nextSkip,
                        searchListTotalCount = state.data.totalCount,
                        searchType = listState.searchType,
                        isAllLoaded = isAllLoaded,
                        searchHospitalListViewState = uiState
                    )
                )
            }

            is UiState.Error -> {
                // On error the list, offset, total and search type are cleared and isAllLoaded is
                // set to true. This update is emitted before the snackbar message.
                collector.emit(
                    SearchAction2.UpdateAction.UpdateSearchHospitalList(
                        searchHospitalList = emptyList<Any>(),
                        searchListSkip = 0,
                        searchListTotalCount = 0,
                        searchType = "",
                        isAllLoaded = true,
                        searchHospitalListViewState = ListViewState.EMPTY
                    )
                )
                val message = viewModel.networkErrorParser.getMessageFor(state.error)
                collector.emit(SearchAction2.SideEffect.ShowSnackBar(message))
            }

            else -> {}
        }
    }
}

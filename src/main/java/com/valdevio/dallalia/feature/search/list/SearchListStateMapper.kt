/*
 * Splits one combined search-entry result into three separate updates, always handled in the same
 * order: recent keywords, recommended keywords, then the address. Each part is its own UI state.
 * Success produces that part's update, and an error produces a snackbar, so one result can emit up
 * to three snackbars. The recent and recommended lists get EMPTY or SHOW_DATA from their size,
 * while the address goes to the view model's emitAddressResult.
 */
package com.valdevio.dallalia.feature.search.list

import app.search.model.ListViewState
import app.search.model.SearchEnteredResult
import app.shared.datetime.ScheduleHelper
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.address.AddressResult
import com.valdevio.dallalia.shared.model.search.list.RecommendKeywordEntity
import kotlinx.coroutines.flow.FlowCollector

class SearchListStateMapper(
    private val downstream: FlowCollector<SearchAction2>,
    private val viewModel: SearchViewModel
) : FlowCollector<SearchEnteredResult> {

    override suspend fun emit(value: SearchEnteredResult) {
        handleState(value)
    }

    private suspend fun handleState(value: SearchEnteredResult) {
        // Follows the same rules as ListStateCollector: data that is not a List falls back to an
        // empty list shown as EMPTY.
        value.recentResponse.let { state ->
            if (state is UiState.Success) {
                val history = state.data as? List<*> ?: emptyList<Any>()
                downstream.emit(
                    SearchAction2.UpdateAction.UpdateRecentList(
                        recentKeywordList = history,
                        recentListViewState = if (history.isEmpty()) {
                            ListViewState.EMPTY
                        } else {
                            ListViewState.SHOW_DATA
                        }
                    )
                )
            }
            if (state is UiState.Error) {
                downstream.emit(
                    SearchAction2.SideEffect.ShowSnackBar(
                        message = viewModel.networkErrorParser.getMessageFor(state.error)
                    )
                )
            }
        }
        value.recommendResponse.let { state ->
            if (state is UiState.Success) {
                // Reads items from a ResultEntity and keeps only RecommendKeywordEntity.Response
                // elements. Any other data shape, or null items, gives an empty list.
                val items = (state.data as? ResultEntity<*>)?.items.orEmpty()
                    .filterIsInstance<RecommendKeywordEntity.Response>()
                // A recommendation is shown only if it is flagged active and ScheduleHelper
                // accepts its start and end dates. For example, of 4 items where one is inactive
                // and one falls outside its date range, 2 remain.
                val activeList = items.filter { it.active }
                    .filter { ScheduleHelper.isValidTimeRange(it.startDate, it.endDate) }
                downstream.emit(
                    SearchAction2.UpdateAction.UpdateRecommendList(
                        recommendKeywordList = activeList,
                        recommendListViewState = if (activeList.isEmpty()) {
                            ListViewState.EMPTY
                        } else {
                            ListViewState.SHOW_DATA
                        }
                    )
                )
            }
            if (state is UiState.Error) {
                downstream.emit(
                    SearchAction2.SideEffect.ShowSnackBar(
                        message = viewModel.networkErrorParser.getMessageFor(state.error)
                    )
                )
            }
        }
        // The data is cast to AddressResult with no fallback. Unlike AddressStateCollector, no
        // list reload follows here.
        value.addressResponse.let { state ->
            if (state is UiState.Success) {
                viewModel.emitAddressResult(
                    downstream,
                    state.data as AddressResult
                )
            }
            if (state is UiState.Error) {
                downstream.emit(
                    SearchAction2.SideEffect.ShowSnackBar(
                        message = viewModel.networkErrorParser.getMessageFor(state.error)
                    )
                )
            }
        }
    }
}

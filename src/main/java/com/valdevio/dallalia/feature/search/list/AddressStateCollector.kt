/*
 * Turns address lookup states into search actions. On success, it passes the address to the view
 * model's emitAddressResult. If the screen is in result-list mode, it then reloads the list from
 * the keyword, type, sort and search settings stored in listState, using the new coordinates. On
 * error, it emits a snackbar with the message the view model's parser builds from the error. Any
 * other state emits nothing.
 */
package com.valdevio.dallalia.feature.search.list

import app.search.model.SearchUiState
import com.valdevio.dallalia.shared.model.address.AddressResult
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.FlowCollector

class AddressStateCollector(
    private val viewModel: SearchViewModel,
    private val collector: FlowCollector<SearchAction2>,
    private val listState: SearchListState
) : FlowCollector<UiState<AddressResult>> {

    override suspend fun emit(value: UiState<AddressResult>) {
        collectAddress(value)
    }

    private suspend fun collectAddress(state: UiState<AddressResult>) {
        if (state is UiState.Success) {
            viewModel.emitAddressResult(
                collector,
                state.data
            )
            // This runs after emitAddressResult, so the address action is emitted before the
            // reload starts. The reload takes its lat and lng from this result.
            if (listState.searchUIState == SearchUiState.RESULT_LIST) {
                viewModel.loadSearchList(
                    collector,
                    listState.inputKeyWord,
                    listState.keywordType,
                    listState.sortType,
                    listState.searchType,
                    listState,
                    state.data.lat,
                    state.data.lng
                )
            }
        }
        if (state is UiState.Error) {
            collector.emit(
                SearchAction2.SideEffect.ShowSnackBar(
                    message = viewModel.networkErrorParser.getMessageFor(state.error)
                )
            )
        }
    }
}

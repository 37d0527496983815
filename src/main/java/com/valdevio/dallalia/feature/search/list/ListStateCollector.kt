/*
 * Maps a recent-keyword load state into search actions. Success becomes an UpdateRecentList whose
 * view state is EMPTY or SHOW_DATA depending on whether the list is empty. An error becomes a
 * snackbar whose message the view model parses from the error.
 */
package com.valdevio.dallalia.feature.search.list

import app.search.model.ListViewState
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.FlowCollector

class ListStateCollector(
    private val downstream: FlowCollector<SearchAction2>,
    private val viewModel: SearchViewModel
) : FlowCollector<UiState<Any?>> {

    override suspend fun emit(value: UiState<Any?>) {
        collectList(value)
    }

    private suspend fun collectList(state: UiState<Any?>) {
        if (state is UiState.Success) {
            // Data that is not a List, including null, is treated as an empty list and shown as
            // EMPTY instead of failing the cast. For example, a list of 3 keywords yields
            // SHOW_DATA.
            val list = state.data as? List<*> ?: emptyList<Any>()
            downstream.emit(
                SearchAction2.UpdateAction.UpdateRecentList(
                    recentKeywordList = list,
                    recentListViewState = if (list.isEmpty()) {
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
}

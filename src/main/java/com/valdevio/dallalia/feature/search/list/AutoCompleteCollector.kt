/*
 * Collects autocomplete results and turns each state into SearchAction2 values for the downstream
 * collector. A success maps every item to a display row, emits the list update and then switches
 * the search UI to autocomplete mode. An error becomes a snackbar message, and any other state is
 * dropped without emitting anything.
 */
package com.valdevio.dallalia.feature.search.list

import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.search.list.AutoCompleteEntity
import kotlinx.coroutines.flow.FlowCollector
import app.search.model.AutoCompleteItem
import app.search.model.ListViewState
import app.search.model.SearchUiState
import resources.R

class AutoCompleteCollector(
    private val collector: FlowCollector<SearchAction2>,
    private val viewModel: SearchViewModel,
    private val query: String
) : FlowCollector<UiState<ResultEntity<AutoCompleteEntity.Response>>> {

    override suspend fun emit(value: UiState<ResultEntity<AutoCompleteEntity.Response>>) {
        handleState(value)
    }

    private suspend fun handleState(state: UiState<ResultEntity<AutoCompleteEntity.Response>>) {
        when (state) {
            is UiState.Success -> {
                val newList = state.data.items.map {
                    // Items of type HOSPITAL_TITLE get the hospital icon, and every other type,
                    // including unknown ones, gets the search icon.
                    val keywordIcon = if (it.type == "HOSPITAL_TITLE") R.drawable.hospitalIcon else R.drawable.searchIcon
                    // The view model highlights the query given at construction inside each
                    // keyword.
                    val highlighted = viewModel.highlightKeyword(query, it.keyword)

                    AutoCompleteItem(
                        keyword = it.keyword,
                        visibleKeyword = highlighted,
                        resId = keywordIcon,
                        type = it.type
                    )
                }

                // The list is emitted before the UI state switch, so autocomplete mode starts with
                // its list already set. An empty response still switches the mode but shows the
                // EMPTY view.
                collector.emit(
                    SearchAction2.UpdateAction.UpdateAutoCompleteList(
                        autoCompleteList = newList,
                        autoCompleteListViewState = if (newList.isEmpty()) {
                            ListViewState.EMPTY
                        } else {
                            ListViewState.SHOW_DATA
                        }
                    )
                )
                collector.emit(
                    SearchAction2.UpdateAction.UpdateSearchUIState(
                        SearchUiState.AUTO_COMPLETE
                    )
                )
            }

            is UiState.Error -> {
                val message = viewModel.networkErrorParser.getMessageFor(state.error)
                collector.emit(SearchAction2.SideEffect.ShowSnackBar(message))
            }

            else -> {}
        }
    }
}

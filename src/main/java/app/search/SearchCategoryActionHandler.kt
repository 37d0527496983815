/*
 * Turns each SearchCategoryAction into a cold Flow of SearchCategoryEvent values that runs only
 * when collected. Each call to handle builds a new flow. Most actions map to a single side effect
 * or state update. LoadFilters runs the filter use case and surrounds its results with
 * progress-dialog events.
 */
package app.search

import app.config.ErrorMessageProvider
import com.valdevio.dallalia.domain.usecase.search.GetSearchFilterListUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.search.filter.SearchFilterEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

class SearchCategoryActionHandler(
    private val getSearchCategoryUseCase: GetSearchFilterListUseCase,
    private val networkErrorParser: ErrorMessageProvider,
) {

    fun handle(action: SearchCategoryAction): Flow<SearchCategoryEvent> = flow {
        when (action) {
            is SearchCategoryAction.LoadFilters -> loadFilters(action)
            SearchCategoryAction.NaviBack -> emit(SearchCategoryEvent.SideEffect.NaviToBack)
            is SearchCategoryAction.SelectCategoryAction -> emit(SearchCategoryEvent.SideEffect.SelectCategory(action.name))
            SearchCategoryAction.LoadMore -> emit(SearchCategoryEvent.StateUpdate.UpdateMore)
        }
    }

    /**
     * Emits into the outer flow's collector. onStart shows the progress dialog before the use
     * case's first value. A thrown exception only dismisses the dialog, with no snackbar. A
     * UiState.Error value dismisses the dialog and also shows the provider's message.
     */
    private suspend fun FlowCollector<SearchCategoryEvent>.loadFilters(action: SearchCategoryAction.LoadFilters) {
        getSearchCategoryUseCase()
            .onStart { this@loadFilters.emit(SearchCategoryEvent.SideEffect.ShowProgressDialog) }
            .catch { this@loadFilters.emit(SearchCategoryEvent.SideEffect.DismissProgressDialog) }
            .collect { state ->
                when (state) {
                    is UiState.Success -> {
                        // The list always starts with a fixed first entry, selected only when
                        // action.category equals the other fixed string. After it come the
                        // response categories in order, each selected when its name equals
                        // action.category. If action.category matches the second category, that
                        // item is selected and the first entry is not.
                        val list = buildList {
                            add(
                                CategoryItem(
                                    name = "전체",
                                    isSelected = action.category == "진료과목"
                                )
                            )
                            (state.data as SearchFilterEntity.Response).categories.forEach {
                                add(
                                    CategoryItem(
                                        name = it.name,
                                        isSelected = action.category == it.name
                                    )
                                )
                            }
                        }

                        // The dialog is dismissed before the list update is emitted.
                        emit(SearchCategoryEvent.SideEffect.DismissProgressDialog)
                        emit(SearchCategoryEvent.StateUpdate.UpdateCategoryList(list))
                    }

                    is UiState.Error -> {
                        emit(SearchCategoryEvent.SideEffect.DismissProgressDialog)
                        emit(
                            SearchCategoryEvent.SideEffect.ShowSnackBar(
                                networkErrorParser.getMessageFor(state.error)
                            )
                        )
                    }

                    else -> Unit
                }
            }
    }


}

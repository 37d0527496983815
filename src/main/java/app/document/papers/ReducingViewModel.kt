/*
 * Holds the document list screen's state and turns user events into state changes and one-off
 * effects. An event goes to the injected saver's observeAction together with the current state.
 * The saver returns a flow whose items are either Actions or Effects. Actions pass through the
 * pure reduce function into the state flow, and Effects go out on a separate shared flow.
 */
package app.document.papers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class ReducingViewModel(
    private val mutateHandler: DocumentPaperSaver
) : ViewModel() {
    /**
     * The only mutable copy of the screen state; it changes only through _state.update inside
     * dispatch.
     */
    private val _state = MutableStateFlow(DocumentListContract.State())
    val stateFlow: StateFlow<DocumentListContract.State> = _state.asStateFlow()

    /**
     * With no replay and no buffer, emit suspends until every current collector has taken the
     * effect, and an effect emitted while nothing collects is dropped.
     */
    private val _eventFlow = MutableSharedFlow<DocumentListContract.Effect>()
    val eventFlow: SharedFlow<DocumentListContract.Effect> = _eventFlow.asSharedFlow()


    /**
     * Each call starts its own collection in viewModelScope, so flows from earlier dispatches may
     * still be running and their results may interleave.
     */
    fun dispatch(action: DocumentEvent) {
        // The state passed in is a snapshot from the moment of dispatch and does not follow
        // changes the flow later makes.
        mutateHandler.observeAction(action, stateFlow.value).onEach { i ->
            when (i) {
                is DocumentListContract.Action -> {
                    // update retries its lambda if the state changed concurrently, so reduce can
                    // run more than once for one action and must stay free of side effects.
                    _state.update { reduce(it, i) }
                }

                is DocumentListContract.Effect -> {
                    _eventFlow.emit(i)
                }
            }
        }.launchIn(viewModelScope)
    }


    /**
     * Builds a new state with copy and never mutates its input. There is no else branch, so every
     * new Action subtype needs its own case here.
     */
    fun reduce(
        state: DocumentListContract.State, action: DocumentListContract.Action
    ): DocumentListContract.State {
        return when (action) {
            is DocumentListContract.Action.UpdateLoadingVisible -> state.copy(showLoading = action.visible)
            is DocumentListContract.Action.UpdateHospitalDocuments -> {
                val hospitalDocuments = when {
                    // An empty page clears every hospital group, even if earlier pages were
                    // loaded.
                    action.documents.isEmpty() -> emptyMap()
                    // During a pull-to-refresh the incoming map replaces the old one instead of
                    // merging with it.
                    state.hospitalDocuments.isNotEmpty() -> if (state.isRefreshing) {
                        action.documents
                    } else {
                        // Merges by key and drops repeated entries: old {a:[1,2]} with new
                        // {a:[2,3], b:[4]} gives {a:[1,2,3], b:[4]}.
                        state.hospitalDocuments.keys.union(action.documents.keys).associateWith { id ->
                            listOfNotNull(
                                state.hospitalDocuments[id], action.documents[id]
                            ).flatten().distinct()
                        }
                    }

                    else -> action.documents
                }
                // Counts items across all groups: totalCount 4 against group sizes 3 and 1 gives a
                // sum of 4, so everything counts as loaded.
                state.copy(
                    isAllLoadedHospitalDocument = action.totalCount <= hospitalDocuments.values.sumOf { list -> list.size },
                    hospitalDocuments = hospitalDocuments
                )
            }

            is DocumentListContract.Action.UpdateCheckUpDocuments -> {
                val checkupDocuments = when {
                    action.documents.isEmpty() -> emptyList()

                    state.checkupDocuments.isNotEmpty() -> if (state.isRefreshing) {
                        action.documents
                    } else {
                        // Plain concatenation without distinct, so an item that arrives twice
                        // appears twice and counts twice toward totalCount.
                        state.checkupDocuments + action.documents
                    }

                    else -> action.documents
                }
                // The loaded flag uses the same rule as the hospital case: totalCount 10 with 10
                // or more items held marks the list as fully loaded.
                state.copy(isAllLoadedCheckUpDocument = action.totalCount <= checkupDocuments.size, checkupDocuments = checkupDocuments)
            }

            is DocumentListContract.Action.UpdateSelectedTab -> state.copy(selectedTab = action.tab)
            is DocumentListContract.Action.UpdateFetched -> state.copy(isFetched = action.isFetched)
            is DocumentListContract.Action.RefreshHospitalDocuments -> state.copy(
                hospitalDocuments = action.documents,
            )

            is DocumentListContract.Action.RefreshCheckUpDocuments -> state.copy(
                checkupDocuments = action.documents
            )

            is DocumentListContract.Action.UpdateDownloadVisible -> state.copy(showDownload = action.visible)
            is DocumentListContract.Action.UpdateRefreshVisible -> state.copy(isRefreshing = action.visible)
            is DocumentListContract.Action.UpdateDialog -> state.copy(
                dialog = state.dialog.copy(
                    title = action.title,
                    description = action.description,
                    paperId = action.paperId,
                    receptionId = action.receptionId,
                    hospitalTitle = action.hospitalTitle,
                    visible = action.visible,
                    buttonType = action.buttonType
                )
            )

            is DocumentListContract.Action.UpdateUserName -> state.copy(
                selectedUser = action.name
            )


            is DocumentListContract.Action.UpdateNameFilterBottomSheetVisible -> state.copy(
                showNameFilterBottomSheet = action.visible
            )

            is DocumentListContract.Action.UpdateDocumentOnBoarding -> state.copy(
                showOnBoardingDocument = action.visible
            )

            is DocumentListContract.Action.UpdateDateFilterBottomSheetVisible -> state.copy(
                showDateTimeFilterBottomSheet = action.visible
            )

            is DocumentListContract.Action.UpdateHospitalStartDate -> state.copy(
                hospitalStartedDate = action.date
            )

            is DocumentListContract.Action.UpdateHospitalEndDate -> state.copy(
                hospitalEndDate = action.date
            )

            is DocumentListContract.Action.UpdateHospitalDatePeriod -> state.copy(
                selectedPeriodHospital = action.period
            )

            is DocumentListContract.Action.UpdateCheckUpDatePeriod -> state.copy(
                selectedPeriodCheckUp = action.period
            )

            is DocumentListContract.Action.UpdateCheckUpEndDate -> state.copy(
                checkUpEndDate = action.date
            )

            is DocumentListContract.Action.UpdateCheckUpStartDate -> state.copy(
                checkUpStartedDate = action.date
            )
        }
    }
}

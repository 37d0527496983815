/*
 * Turns UI actions into state changes and one-off events. dispatch passes each action and the
 * current state to the handler, which returns a flow of results. Action results are folded into
 * the state flow through reduce, and Event results go out on the shared events flow. Each dispatch
 * starts its own collection in viewModelScope, and that collection is cancelled when the view
 * model is cleared.
 */
package app.paper.state

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class PaperViewModel(
    private val mutateHandler: DocumentPapersViewModel
) : ViewModel() {

    private val mutableState = MutableStateFlow(PaperContract.State())
    val state = mutableState.asStateFlow()

    /**
     * This flow has no replay, so an event emitted while nothing is collecting is dropped.
     */
    private val mutableEvents = MutableSharedFlow<PaperContract.Event>()
    val events = mutableEvents.asSharedFlow()

    //region action 함수 - 관련액션 구현 함수
    fun dispatch(action: PaperAction) {
        // The handler receives a snapshot of the state taken at dispatch time. State changes made
        // later by this flow are not visible to it.
        mutateHandler.handleAction(action, state.value)
            .onEach { result ->
                when(result) {
                    is PaperContract.Action -> {
                        // update retries reduce if the state changed meanwhile, so concurrent
                        // dispatches do not lose each other's writes. Because of those retries,
                        // reduce must have no side effects.
                        mutableState.update { reduce(it, result) }
                    }
                    is PaperContract.Event -> mutableEvents.emit(result)
                }
            }.launchIn(viewModelScope)
    }
    //endregion

    //region reducer
    fun reduce(state: PaperContract.State, result: PaperContract.Action) = with(state) {
        // Action is sealed, so this when has to stay exhaustive: adding a new Action subtype
        // requires a new branch here.
        when(result) {
            is PaperContract.Action.UpdatePaperItems -> copy(items = result.items)
            is PaperContract.Action.UpdateTitle -> copy(title = result.title)
            is PaperContract.Action.UpdateDeletePaperDialog -> copy(deletePaperDialog = deletePaperDialog.copy(visible = result.visible, description = result.description, paperId = result.paperId))
            is PaperContract.Action.UpdateLoadingVisible -> copy(showLoading = result.visible)
        }
    }
    //endregion
}

/*
 * Connects a screen to a handler in a loop. Each screen event is passed, together with the current
 * state, to the handler, which returns a flow of results. Results are split by type: some are
 * folded into one immutable state flow, and the rest are broadcast as one-off effects. Every call
 * to onAction starts its own collection in viewModelScope, so several collections may run at once,
 * and all of them end when the ViewModel is cleared.
 */
package family.add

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
import family.add.FamilyAddContract as FamilyAddMutate
import family.add.FamilyAddContract.FamilyAddEvent as FamilyAddAction
import family.add.FamilyAddContract.FamilyAddEffect
import family.add.FamilyAddContract.State as FamilyAddState

class MutateViewModel(
    private val mutateHandler: FamilyAddViewModel
) : ViewModel() {

    private val _state = MutableStateFlow(FamilyAddState())
    val stateFlow: StateFlow<FamilyAddState> = _state.asStateFlow()

    /**
     * Has no replay or buffer, so emit suspends until every current subscriber has taken the
     * effect, and effects sent while nobody is collecting are lost.
     */
    private val _events = MutableSharedFlow<FamilyAddEffect>()
    val events: SharedFlow<FamilyAddEffect> = _events.asSharedFlow()

    // Actions from the handler update the state; effects are forwarded to the events flow.
    fun onAction(action: ScreenEvent) {
        // The handler gets the state as it is at call time and does not see changes that this
        // call's own results make later.
        mutateHandler.processAction(stateFlow.value, action)
            .onEach { value: FamilyAddMutate ->
                when (value) {
                    is FamilyAddAction -> reduce(value)
                    is FamilyAddEffect -> _events.emit(value)
                }
            }
            .launchIn(viewModelScope)
    }

    private fun reduce(action: FamilyAddAction) {
        // Each branch copies a single field. update applies the change atomically to the latest
        // value, so concurrent collections do not overwrite each other's fields.
        when (action) {
            is FamilyAddAction.Init -> _state.update { it.copy(type = action.type) }
            is FamilyAddAction.FetchAgreeCollectSsn -> _state.update { it.copy(isAgreeCollectSsn = action.isAgree) }
            is FamilyAddAction.FetchAgreeProxyReception -> _state.update { it.copy(isAgreeProxyReception = action.isAgree) }
            is FamilyAddAction.FetchForms -> _state.update { it.copy(forms = action.forms) }
            is FamilyAddAction.FetchLoading -> _state.update { it.copy(isLoading = action.visible) }
            is FamilyAddAction.FetchCollectSsnExpand -> _state.update { it.copy(isExpandCollectSsn = action.expand) }
            is FamilyAddAction.FetchProxyReceptionExpand -> _state.update { it.copy(isExpandProxyReception = action.expand) }
            is FamilyAddAction.FetchFenneViaDialogState -> _state.update { it.copy(fenneViaDialogState = action.dialogState) }
            is FamilyAddAction.FetchNationalInfoDialogState -> _state.update { it.copy(nationalInfoDialogState = action.dialogState) }
            is FamilyAddAction.FetchMessageDialogState -> _state.update { it.copy(messageDialogState = action.dialogState) }
        }
    }
}

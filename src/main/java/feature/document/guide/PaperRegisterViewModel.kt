/*
 * Holds screen state for paper document registration by sending each ScreenAction to the
 * DocumentSettingViewModel handler and sorting the events it emits. UpdateAction events are folded
 * into a StateFlow through reduce, and SideEffect events are re-emitted on a SharedFlow, so
 * callers read state and sideEffects and send input only through dispatch.
 */
package feature.document.guide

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

class PaperRegisterViewModel(
    private val mutateHandler: DocumentSettingViewModel,
) : ViewModel() {
    private val uiState = MutableStateFlow(DocumentSettingContract.State())
    val state: StateFlow<DocumentSettingContract.State> = uiState.asStateFlow()

    private val actions = MutableSharedFlow<DocumentSettingContract.SideEffect>()
    val sideEffects: SharedFlow<DocumentSettingContract.SideEffect> = actions.asSharedFlow()

    /**
     * Each call starts its own collection in viewModelScope, so flows from successive dispatches
     * can run side by side until the ViewModel is cleared; update applies the reducer atomically
     * even when several collectors write at once.
     */
    fun dispatch(action: ScreenAction) {
        mutateHandler.handleAction(
            action = action,
        ).onEach { event ->
            when (event) {
                is DocumentSettingContract.UpdateAction -> {
                    uiState.update {
                        reduce(state = it, action = event)
                    }
                }

                is DocumentSettingContract.SideEffect -> {
                    // The SharedFlow has no replay or buffer, so emit suspends this collector
                    // until current subscribers take the event, and the event is lost when nobody
                    // is collecting.
                    actions.emit(event)
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Each UpdateAction replaces just one field via copy; the when has no else, so it must cover
     * every UpdateAction subtype and a new subtype will not compile until a branch is added.
     */
    private fun reduce(
        state: DocumentSettingContract.State,
        action: DocumentSettingContract.UpdateAction,
    ): DocumentSettingContract.State {
        return when (action) {
            is DocumentSettingContract.UpdateAction.UpdateLoadingVisible -> {
                state.copy(
                    isLoading = action.visible,
                )
            }

            is DocumentSettingContract.UpdateAction.UpdatePasswordRegister -> {
                state.copy(
                    isPasswordRegisterSuccess = action.isSuccess,
                )
            }

            is DocumentSettingContract.UpdateAction.UpdatePublicKey -> {
                state.copy(
                    hasPublicKey = action.hasPublicKey,
                )
            }
        }
    }
}

/*
 * Keeps the login screen's state and one-off navigation events by running each dispatched event
 * through the handler's effect flow. Update effects are folded into the state by reduce, and
 * navigation effects are re-emitted on a shared flow. Each dispatch launches its own collection in
 * viewModelScope, so several handler flows can run at once and are cancelled when the ViewModel is
 * cleared.
 */
package app.document.familyrelation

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

class LoginViewModel(
    private val mutateHandler: FamilyRelationViewModel,
) : ViewModel() {

    private val state: MutableStateFlow<FamilyRelationState> =
        MutableStateFlow(FamilyRelationState())

    val uiState: StateFlow<FamilyRelationState> = state.asStateFlow()

    private val mutableEffects: MutableSharedFlow<FamilyRelationEffect.NavigationEffect> = MutableSharedFlow()

    val effects: SharedFlow<FamilyRelationEffect.NavigationEffect> = mutableEffects.asSharedFlow()

    fun dispatch(action: FamilyRelationEvent) {
        // The handler sees the state as it was at dispatch time, so effects from an earlier,
        // still-running dispatch may land after it reads this snapshot.
        mutateHandler.handleAction(action, uiState.value)
            .onEach { effect ->
                when (effect) {
                    is FamilyRelationEffect.UpdateEffect -> {
                        // update retries its compare-and-set until it succeeds, so concurrent
                        // dispatches reducing at once do not overwrite each other's changes.
                        state.update { state ->
                            reduce(state, effect)
                        }
                    }

                    is FamilyRelationEffect.NavigationEffect -> {
                        // The shared flow has no replay or buffer, so emit suspends until every
                        // current collector takes the effect, and an effect emitted with no
                        // collector is dropped.
                        mutableEffects.emit(effect)
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    private fun reduce(
        state: FamilyRelationState,
        effect: FamilyRelationEffect.UpdateEffect
    ): FamilyRelationState {
        return when (effect) {
            is FamilyRelationEffect.UpdateEffect.UpdateFamily -> {
                state.copy(
                    family = effect.family
                )
            }

            is FamilyRelationEffect.UpdateEffect.UpdateLoadingVisible -> {
                state.copy(showLoading = effect.visible)
            }

            is FamilyRelationEffect.UpdateEffect.UpdateFamilyRelationDialog -> {
                // The nested copy changes only visibility and message and keeps any other dialog
                // fields as they were.
                state.copy(relationAlertDialog = state.relationAlertDialog.copy(visible = effect.visible, message = effect.message))
            }
        }
    }
}

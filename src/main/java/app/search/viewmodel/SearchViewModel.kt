/*
 * Holds a RegisterState and forwards one-off effects for ScreenEvent actions. dispatch hands each
 * action to PrescriptionRegisterProcessor, which returns a flow. RegisterEffect items from that
 * flow are sent on events, and UpdateAction items are folded into state by reduce.
 */
package app.search.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import event3.ScreenEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import prescription.register.PrescriptionRegisterContract
import prescription.register.PrescriptionRegisterContract.State as RegisterState
import prescription.register.PrescriptionRegisterContract.UpdateAction
import prescription.register.PrescriptionRegisterProcessor

class SearchViewModel(
    private val mutationHandler: PrescriptionRegisterProcessor
) : ViewModel() {
    private val _state = MutableStateFlow(RegisterState())
    val state: StateFlow<RegisterState> = _state.asStateFlow()
    private val _events =
        MutableSharedFlow<PrescriptionRegisterContract.RegisterEffect>()
    val events = _events.asSharedFlow()

    fun dispatch(action: ScreenEvent) {
        // Each dispatch starts a new collection in viewModelScope, so flows from several actions
        // can run at once. All of them change state only through update.
        mutationHandler.process(action).onEach {
            when (it) {
                is PrescriptionRegisterContract.RegisterEffect -> _events.emit(it)

                is PrescriptionRegisterContract.UpdateAction -> {
                    // update may rerun this lambda if another collector changed the state first,
                    // and this is harmless because reduce only makes copies.
                    _state.update { currentState -> currentState.reduce(action = it) }
                }
            }

        }.launchIn(viewModelScope)

    }

    /**
     * Each UpdateAction changes only its own field. For the description dialog, visible and
     * description are replaced and its other fields keep their values.
     */
    private fun RegisterState.reduce(action: UpdateAction): RegisterState {
        return when (action) {
            is UpdateAction.UpdateFlashActive -> this.copy(
                isFlash = action.isActive
            )

            is UpdateAction.UpdateStartCamera -> this.copy(
                isStartCamera = action.isStartCamera
            )

            is UpdateAction.UpdateDescriptionDialog -> this.copy(
                descriptionDialog = this.descriptionDialog.copy(
                    visible = action.visible,
                    description = action.description
                )
            )
        }
    }
}

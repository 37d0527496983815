/*
 * Sends reservation actions to PrescriptionPolicyInteractor and splits its emitted results by
 * type. A State result replaces the value in uiState, and a PolicyEffect is emitted on the effects
 * shared flow.
 */
package app.reservation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.prescription.policy.PrescriptionPolicy
import app.prescription.policy.PrescriptionPolicyInteractor
import app.state.StateVariant
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class ReservationViewModel(
    private val mutationHandler: PrescriptionPolicyInteractor
) : ViewModel() {

    /**
     * Starts from State.EMPTY, which the first dispatch passes to the interactor.
     */
    private val _state = MutableStateFlow(PrescriptionPolicy.State.EMPTY)
    /**
     * Has no replay or buffer, so emit suspends until every current subscriber has taken the
     * effect, and an effect emitted while no one collects is lost.
     */
    private val _effects = MutableSharedFlow<PrescriptionPolicy.PolicyEffect>()

    val effects: SharedFlow<PrescriptionPolicy.PolicyEffect>
        get() = _effects.asSharedFlow()
    val uiState: StateFlow<PrescriptionPolicy.State>
        get() = _state.asStateFlow()

    /**
     * Each dispatch starts a separate collection in viewModelScope with the state as it was at
     * call time. The effect emit can suspend that collection, but state updates from other
     * dispatches keep running.
     */
    fun dispatch(action: StateVariant) {
        mutationHandler.execute(action, _state.value)
            .onEach { result ->
                when (result) {
                    is PrescriptionPolicy.PolicyEffect -> _effects.emit(result)
                    is PrescriptionPolicy.State -> _state.update { result }
                }
            }
            .launchIn(viewModelScope)
    }

}

/*
 * Turns actions from the SSN input screen into events on one shared flow, which two collectors
 * read. A scan folds each event into the exposed state through the reducer. A loop in init passes
 * each event, together with the state value it reads at that moment, to the effect mapper and
 * sends the result on a channel. onAction is the single entry point. Each call to onAction
 * launches its own coroutine in viewModelScope.
 */
package app.inspection2

import androidx.lifecycle.viewModelScope
import app.flow.Channel
import app.flow.receiveAsFlow
import app.global.MessageViewModel
import com.valdevio.dallalia.domain.handler.reception.ssn.ReceptionInputSsnEffect
import reception.ssn.ReceptionInputSsnEffectMapper
import reception.ssn.ReceptionInputSsnEvent
import reception.ssn.ReceptionInputSsnItem
import reception.ssn.ReceptionInputSsnReducer
import reception.ssn.ReceptionInputSsnState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ReceptionInputSsnViewModel : MessageViewModel() {
    private val reducer = ReceptionInputSsnReducer()
    private val repository = ReceptionInputSsnEffectMapper()

    /**
     * No replay or buffer is configured. Once collectors are subscribed, emit suspends until each
     * active collector has taken the event. Events emitted while there are no subscribers are
     * dropped.
     */
    private val inputs = MutableSharedFlow<ReceptionInputSsnEvent>()

    // Each incoming event is folded into the current state
    val state = inputs.scan(ReceptionInputSsnState(), ::reduceState)
        .stateIn(viewModelScope, SharingStarted.Eagerly, ReceptionInputSsnState())

    private val effectChannel = Channel<ReceptionInputSsnEffect>()
    val effects = effectChannel.receiveAsFlow()

    init {
        viewModelScope.launch {
            // For each event this reads state.value at that moment and hands it to the mapper with
            // the event. It makes one emit call on the effect channel per event.
            inputs.collect { event ->
                effectChannel.emit(repository.toEffect(state.value, event))
            }
        }
    }

    /**
     * The two parameterless items are matched by value and the other items by type. Each item's
     * payload is copied into its event without change.
     */
    fun onAction(action: ReceptionInputSsnItem) {
        viewModelScope.launch {
            when (action) {
                is ReceptionInputSsnItem.OnViewCreated -> {
                    inputs.emit(
                        ReceptionInputSsnEvent.FilteringNoSsnUser(action.selectedUserList)
                    )
                }
                is ReceptionInputSsnItem.ValidateSsnItem -> {
                    inputs.emit(
                        ReceptionInputSsnEvent.ValidateSsn(
                            id = action.id,
                            ssn = action.ssn,
                            neededNotValidation = action.neededNotValidation
                        )
                    )
                }
                is ReceptionInputSsnItem.OnClickUserSsnItem -> {
                    inputs.emit(ReceptionInputSsnEvent.SelectUserSsn(action.user))
                }
                ReceptionInputSsnItem.OnBackPressed -> {
                    inputs.emit(ReceptionInputSsnEvent.OnNextClicked)
                }
                ReceptionInputSsnItem.OnConfirmClicked -> {
                    inputs.emit(ReceptionInputSsnEvent.OnBackClicked)
                }
            }
        }
    }

    /**
     * Matches scan's (accumulator, value) signature so the reducer can be passed as a function
     * reference.
     */
    private fun reduceState(
        current: ReceptionInputSsnState,
        event: ReceptionInputSsnEvent
    ): ReceptionInputSsnState {
        return reducer.reduce(current, event)
    }
}

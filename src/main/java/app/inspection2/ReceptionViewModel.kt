/*
 * Holds the reception flow's container state and lets a mutation handler decide what each user
 * action produces. onAction gives the handler the current state snapshot and the action, then
 * collects the returned flow in viewModelScope. Each state change from that flow is written into
 * the MutableStateFlow, and each side effect is forwarded on a channel exposed as effects. Only
 * this class writes the state, and the UI reads it through the read-only uiState. Every call
 * starts a new collection, so flows from several actions can be running and updating state at the
 * same time.
 */
package app.inspection2

import androidx.lifecycle.viewModelScope
import app.flow.Channel
import app.flow.receiveAsFlow
import app.global.MessageViewModel
import com.valdevio.dallalia.domain.handler.reception.ReceptionAction
import com.valdevio.dallalia.domain.handler.reception.ReceptionAction2
import com.valdevio.dallalia.domain.handler.reception.ReceptionContainerMutationHandler
import com.valdevio.dallalia.domain.handler.reception.ReceptionContainerState
import com.valdevio.dallalia.domain.handler.reception.ReceptionState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class ReceptionViewModel(
    private val mutationHandler: ReceptionContainerMutationHandler,
) : MessageViewModel() {
    /**
     * Every write goes through update. Each change is therefore a copy of the latest value, not of
     * the snapshot the handler was given.
     */
    private val state = MutableStateFlow(ReceptionContainerState())
    val uiState = state.asStateFlow()

    private val effectChannel = Channel<ReceptionAction2>()
    val effects = effectChannel.receiveAsFlow()

    /**
     * The handler sees uiState.value as it was when the action arrived. Later StateChange items
     * from the same flow are applied to whatever state is current by then, and that may already
     * include changes made by other actions.
     */
    fun onAction(action: ReceptionAction) {
        mutationHandler.handle(uiState.value, action).onEach { event ->
            when (event) {
                is ReceptionAction2.StateChange -> applyMutation(event)
                is ReceptionAction2.SideEffect -> effectChannel.emit(event)
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Each branch copies only the fields its mutation owns and leaves all other fields as they
     * are. For example, UpdatePage with page 2 changes page and nothing else.
     */
    private fun applyMutation(mutation: ReceptionAction2.StateChange) {
        when (mutation) {
            is ReceptionAction2.StateChange.UpdatePage -> {
                state.update { it.copy(page = mutation.page) }
            }
            is ReceptionAction2.StateChange.InitialData -> {
                // InitialData sets all seven setup fields in a single update, so observers never
                // see them partly applied.
                state.update {
                    it.copy(
                        isReceipt = mutation.isReceipt,
                        hospitalId = mutation.hospitalId,
                        hospitalTitle = mutation.hospitalTitle,
                        serviceTypes = mutation.serviceTypes,
                        inflowPath = mutation.inflowPath,
                        supportedSSN = mutation.supportedSSN,
                        visitedUsers = mutation.visitedUsers,
                    )
                }
            }
            is ReceptionAction2.StateChange.UpdatePageState -> {
                // Each page-level state writes to its own field. Only the reservation-date case
                // also touches a second field.
                when (val pageState = mutation.pageState) {
                    is ReceptionState.InformationState -> {
                        state.update { it.copy(informationState = pageState.informationState) }
                    }
                    is ReceptionState.PaymentState -> {
                        state.update { it.copy(paymentState = pageState.paymentState) }
                    }
                    is ReceptionState.ReceiptContainerState -> {
                        state.update { it.copy(receiptContainerState = pageState.receiptContainerState) }
                    }
                    is ReceptionState.ReservationDate -> {
                        // A new date clears the previously chosen time
                        state.update {
                            it.copy(
                                reservationDate = pageState.reservationDate,
                                reservationTime = null
                            )
                        }
                    }
                    is ReceptionState.ReservationTime2 -> {
                        // Setting a time leaves reservationDate unchanged. A time chosen after a
                        // date therefore stays until the next date change clears it.
                        state.update { it.copy(reservationTime = pageState.reservationTime) }
                    }
                    is ReceptionState.UserState -> {
                        state.update { it.copy(userState = pageState.userState) }
                    }
                }
            }
            is ReceptionAction2.StateChange.UpdateNextButtonState -> {
                // The button states are stored exactly as the handler sent them, and no logic here
                // derives or checks them.
                state.update { it.copy(nextButtonState = mutation.nextButtonState) }
            }
            is ReceptionAction2.StateChange.UpdatePrevButtonState -> {
                state.update { it.copy(prevButtonState = mutation.prevButtonState) }
            }
            is ReceptionAction2.StateChange.CalculateProgress -> {
                // The progress value is stored as the handler computed it, and nothing is
                // calculated here.
                state.update { it.copy(progress = mutation.progress) }
            }
            is ReceptionAction2.StateChange.UpdateProgressDialogCount -> {
                // The count is replaced outright, not incremented. It holds whatever total the
                // handler sent last.
                state.update { it.copy(progressDialogCount = mutation.count) }
            }
        }
    }
}

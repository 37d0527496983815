/*
 * Holds the reception flow's single ReceptionState and routes each UI event through a middleware
 * that returns a flow of mutations. Each mutation does one of three things: it patches
 * ReceptionState fields directly, it goes to one of five section reducers whose result replaces
 * that section's sub-state, or, for reservation markers, it is emitted once on eventFlow.
 * Collection runs in viewModelScope, so it stops when the view model is cleared.
 */
package reception4

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.reception.Action2.UpdateAction
import app.reception.user.StateReducer
import app.reception.user.ReceptionAction as UserAction
import app.reservation.calendar.ReservationAction as CalendarAction
import app.reservation.calendar.ReservationReducer
import reception.payment.PaymentListReducer
import reception.payment.ReceptionPaymentAction.PaymentUpdateAction
import com.valdevio.dallalia.reception.agreement.AgreementAction
import com.valdevio.dallalia.reception.agreement.AgreementReducer
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class ReceptionViewModel(
    private val receptionMutationHandler: ReceptionMiddleware,
    private val receptionUserReducer: StateReducer,
    private val receptionInformationReducer: app.reception.StateReducer,
    private val receptionCalendarReducer: ReservationReducer,
    private val receptionPaymentReducer: PaymentListReducer,
    private val receptionAgreementReducer: AgreementReducer
) : ViewModel() {

    /**
     * Starts at EMPTY, and every change below goes through update; outside code can only read it
     * through stateFlow.
     */
    private val _state = MutableStateFlow<ReceptionState>(ReceptionState.EMPTY)
    val stateFlow = _state.asStateFlow()

    /**
     * Has no replay or buffer: with no collector an emitted marker is dropped, and with collectors
     * emit suspends until each has taken it, which pauses the mutation flow behind it.
     */
    private val _events = MutableSharedFlow<ReservationMarkers.ReservationMarker>()
    val eventFlow = _events.asSharedFlow()

    /**
     * Passes the middleware a snapshot of the state at dispatch time. Each call starts its own
     * collection in viewModelScope, so mutations from overlapping dispatches can interleave.
     * Branches are checked in order and the first matching type wins; any type not listed falls
     * through to the empty else and is ignored.
     */
    fun dispatch(action: UiEvent) {
        receptionMutationHandler.handleIntent(stateFlow.value, action).onEach { mutation ->
            when (mutation) {
                is ReceptionAction.StateUpdate.InitializeReceptionBasicInfo -> _state.update {
                    // Sets the hospital and entry header fields and leaves every section sub-state
                    // as it was.
                    it.copy(
                        hospitalId = mutation.hospitalId,
                        hospitalTitle = mutation.hospitalTitle,
                        medicalType = mutation.medicalType,
                        serviceTypes = mutation.serviceTypes,
                        entryPoint = mutation.entryPoint,
                        supportSSN = mutation.supportSSN,
                        visitedUsers = mutation.visitedUsers,
                        isSenior = mutation.isSenior
                    )
                }

                is ReceptionAction.StateUpdate.UpdateIsLoading -> _state.update {
                    it.copy(isLoading = mutation.isLoading)
                }

                is ReceptionAction.StateUpdate.UpdateCloseConfirmDialogVisible -> _state.update {
                    it.copy(isVisibleCloseConfirmDialog = mutation.visible)
                }

                is ReceptionAction.StateUpdate.UpdateCurrentState -> _state.update {
                    it.copy(currentState = mutation.currentState)
                }

                is ReceptionAction.StateUpdate.UpdatePenaltyDialogState -> _state.update {
                    it.copy(
                        penaltyDialogState = mutation.penaltyDialogState
                    )
                }

                is ReceptionAction.StateUpdate.UpdateProgress -> _state.update {
                    it.copy(
                        progress = mutation.progress
                    )
                }

                is ReceptionAction.StateUpdate.ResetState -> _state.update {
                    // A null field keeps the current sub-state, so a ResetState carrying only
                    // calendarState replaces the calendar section and keeps user, information and
                    // payment; agreementState is never changed here.
                    it.copy(
                        userState = mutation.userState ?: it.userState,
                        informationState = mutation.informationState ?: it.informationState,
                        calendarState = mutation.calendarState ?: it.calendarState,
                        paymentState = mutation.paymentState ?: it.paymentState
                    )
                }

                is ReceptionAction.StateUpdate.UpdateUserDocumentSetting -> _state.update {
                    it.copy(
                        userDocumentSetting = mutation.userDocumentSetting
                    )
                }

                // From User
                is UserAction.StateUpdate -> _state.update {
                    // Each section reducer receives the whole current state and returns only its
                    // own sub-state. update retries its lambda if another writer changed the state
                    // in the meantime, so a reducer may run more than once for one mutation.
                    it.copy(
                        userState = receptionUserReducer.reduce(it, mutation)
                    )
                }

                // From Information
                is UpdateAction -> _state.update {
                    it.copy(
                        informationState = receptionInformationReducer.reduce(it, mutation)
                    )
                }

                // From Calendar
                is CalendarAction.Mutation -> _state.update {
                    it.copy(
                        calendarState = receptionCalendarReducer.reduce(it, mutation)
                    )
                }

                // From Payment
                is PaymentUpdateAction -> _state.update {
                    it.copy(
                        paymentState = receptionPaymentReducer.reduce(it, mutation)
                    )

                }

                // From Agreement
                is AgreementAction.StateReduction -> _state.update {
                    // Agreement mutations change only agreementState, the one section that
                    // ResetState leaves alone.
                    it.copy(
                        agreementState = receptionAgreementReducer.reduce(it, mutation)
                    )
                }

                // One-off event
                is ReservationMarkers.ReservationMarker -> _events.emit(mutation)

                else -> {}
            }
        }.launchIn(viewModelScope)
    }
}

/*
 * Turns screen actions into internal events, folds those events into a screen state and maps each
 * event, together with the state, to a one-off effect. dispatch and loadPayments emit into one
 * shared events flow. The state flow folds that flow through PaymentReducer, and a collector
 * started in init passes each event and the current state to PaymentEffectMapper. Payment loads
 * come from GetTossPaymentListUseCase, and their start, result, error and end each become events
 * on that same flow.
 */
package app.payment.viewmodel

import androidx.lifecycle.viewModelScope
import app.global.MessageViewModel
import app.helpers.ErrorHandler
import app.payment.intent.PaymentEffectMapper
import app.payment.intent.PaymentEvent
import app.payment.intent.PaymentReducer
import app.payment.intent.PaymentState as ReceptionPaymentEvent
import app.payment.intent.ReceptionEffect
import app.payment.intent.ReceptionPaymentState
import com.valdevio.dallalia.domain.usecase.payment.GetTossPaymentListUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class PaymentViewModel(
    private val getTossPaymentListUseCase: GetTossPaymentListUseCase
) : MessageViewModel() {

    private val reducer = PaymentReducer()
    private val stateReducer = PaymentEffectMapper()

    /**
     * There is no replay or buffer, so an event emitted while nothing is subscribed is dropped.
     */
    private val mutableEvents =
        MutableSharedFlow<ReceptionPaymentEvent>()

    /**
     * Starts from a default state and applies reduceState to each event in order. Eagerly
     * subscribes as soon as the view model is built, so events are folded even when no UI collects
     * state.
     */
    val state: StateFlow<ReceptionPaymentState> =
        mutableEvents
            .runningFold(ReceptionPaymentState()) { acc, event ->
                reduceState(acc, event)
            }.stateIn(viewModelScope, SharingStarted.Eagerly, ReceptionPaymentState())

    /**
     * Effects emitted while nothing collects them are lost, because this flow has no replay.
     */
    private val mutableEffects =
        MutableSharedFlow<ReceptionEffect>()
    val effects = mutableEffects.asSharedFlow()

    init {
        // Maps every event, together with the current state, to an effect.
        viewModelScope.launch {
            mutableEvents
                .collect {
                    // state.value is read when this collector receives the event, so it may or may
                    // not already include that event.
                    mutableEffects.emit(stateReducer.map(state.value, it))
                }
        }
    }

    private fun loadPayments(isContact: Boolean) {
        // Each call launches its own collection, so repeated calls run at the same time and their
        // events interleave on the shared flow.
        viewModelScope.launch {
            getTossPaymentListUseCase()
                .onStart {
                    mutableEvents.emit(ReceptionPaymentEvent.Dismissed)
                }
                .catch {
                    // catch lets the flow end normally, so on an upstream exception Idle is
                    // emitted here and then once more by onCompletion.
                    mutableEvents.emit(ReceptionPaymentEvent.Idle)
                }
                // The use case catches its own errors: the progress also goes off when the load ends.
                .onCompletion { mutableEvents.emit(ReceptionPaymentEvent.Idle) }
                .collect {
                    when (it) {
                        is UiState.Success -> {
                            mutableEvents.emit(
                                ReceptionPaymentEvent.OnResultPaymentList(
                                    result = it,
                                    isContact = isContact
                                )
                            )
                        }

                        is UiState.Error -> {
                            // A non-null mapped error becomes OnErrorApi carrying its message, and
                            // a null mapping emits Refreshed instead. Other UiState kinds emit
                            // nothing.
                            val error =
                                ErrorHandler.mapError(it.error)
                            if (error != null) {
                                mutableEvents.emit(ReceptionPaymentEvent.OnErrorApi(message = ErrorHandler.messageOf(error)))
                            } else {
                                mutableEvents.emit(ReceptionPaymentEvent.Refreshed)
                            }
                        }

                        else -> Unit
                    }
                }
        }
    }

    fun dispatch(action: PaymentEvent) {
        viewModelScope.launch {
            when (action) {

                is PaymentEvent.Initialize -> {
                    mutableEvents.emit(ReceptionPaymentEvent.Loading)
                }

                is PaymentEvent.OnViewResumed -> {
                    // Initialized is delivered before loadPayments is called, so it comes ahead of
                    // the load's own events.
                    mutableEvents.emit(ReceptionPaymentEvent.Initialized)
                    loadPayments(isContact = action.isContact)
                }

                is PaymentEvent.Refresh -> {
                    mutableEvents.emit(ReceptionPaymentEvent.Completed)
                }

                is PaymentEvent.OnClickPaymentItem -> {
                    mutableEvents.emit(ReceptionPaymentEvent.SelectPaymentItem(item = action.item))
                }

                is PaymentEvent.OnShowDialog -> {
                    loadPayments(isContact = action.isContact)
                }

                is PaymentEvent.OnActivityResultCallbackRegisterPayment -> {
                    loadPayments(isContact = action.isContact)
                }

                is PaymentEvent.OnShowDialogAfterCheckBillingKey -> {
                    mutableEvents.emit(ReceptionPaymentEvent.OnResultFindPayment(billingKey = action.billingKey))
                }
            }
        }
    }

    /**
     * Hands the current state and one event to PaymentReducer, and its result becomes the next
     * folded state.
     */
    private fun reduceState(state: ReceptionPaymentState, event: ReceptionPaymentEvent): ReceptionPaymentState {
        return reducer.reduce(state, event)
    }
}

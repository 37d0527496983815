/*
 * Turns payment section actions into events on one shared flow, from which state is folded by the
 * reducer and side effects are derived by the mapper. The event flow has two independent
 * collectors: the scan behind stateFlow and ReducerCollector, which pairs each event with the
 * current state to emit an effect. A refresh collects the latest-payment use case and converts its
 * results into success or failure events on the same flow. The event flow has no replay, so events
 * emitted before a collector subscribes never reach it.
 */
package app.payment2

import androidx.lifecycle.viewModelScope
import app.global.MessageViewModel
import app.helpers.ErrorHandler
import app.payment.presentation.PaymentSectionAction
import app.payment.presentation.PaymentSectionEffect
import app.payment.presentation.PaymentSectionEffectMapper
import app.payment.presentation.PaymentSectionEvent
import app.payment.presentation.PaymentSectionState
import app.payment.presentation.PaymentSectionStateReducer
import com.valdevio.dallalia.domain.usecase.payment.GetLatestPaymentUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.reception.payment.LatestPaymentEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class PaymentViewModel(
    private val getLatestPaymentUseCase: GetLatestPaymentUseCase,
) : MessageViewModel() {

    private val reducer = PaymentSectionStateReducer()
    private val mapper = PaymentSectionEffectMapper()

    /**
     * With no replay or buffer, emit suspends until every current collector has taken the event.
     */
    private val eventFlow = MutableSharedFlow<PaymentSectionEvent>()

    /**
     * Folds each event into state starting from the initial value. Eagerly starts collecting at
     * construction, so state advances even with no outside subscriber.
     */
    val stateFlow: StateFlow<PaymentSectionState> = eventFlow
        .scan(PaymentSectionState.initial, ::reduceState)
        .stateIn(viewModelScope, SharingStarted.Eagerly, PaymentSectionState.initial)

    private val sideEffectFlow = MutableSharedFlow<PaymentSectionEffect>()
    val effects: SharedFlow<PaymentSectionEffect> = sideEffectFlow.asSharedFlow()

    init {
        viewModelScope.launch {
            eventFlow.collect(ReducerCollector())
        }
    }

    fun onAction(action: PaymentSectionAction) {
        // Each action runs in its own coroutine, so emits from separate calls have no guaranteed
        // order between them.
        viewModelScope.launch {
            when (action) {
                is PaymentSectionAction.OnLoad -> eventFlow.emit(PaymentSectionEvent.Reset)

                is PaymentSectionAction.OnRefresh -> fetchLatestPayment()

                is PaymentSectionAction.OnResultChangedLatestPayment -> eventFlow.emit(
                    PaymentSectionEvent.OnChangedLatestPayment(action.payment)
                )

                is PaymentSectionAction.OnClickPaymentSection -> eventFlow.emit(
                    PaymentSectionEvent.OnClickPaymentSectionEvent(action.visitTypeIsContact)
                )
            }
        }
    }

    /**
     * Every refresh starts a new collection, and earlier ones are not cancelled.
     */
    private fun fetchLatestPayment() {
        viewModelScope.launch {
            getLatestPaymentUseCase().collect(LatestPaymentCollector())
        }
    }

    fun reduceState(state: PaymentSectionState, event: PaymentSectionEvent): PaymentSectionState =
        reducer.reduce(state, event)

    private inner class ReducerCollector : FlowCollector<PaymentSectionEvent> {
        override suspend fun emit(value: PaymentSectionEvent) {
            // Reads stateFlow.value when the event arrives. The scan collects separately, so this
            // may be the state before or after this event is reduced.
            sideEffectFlow.emit(mapper.toEffect(stateFlow.value, value))
        }
    }

    private inner class LatestPaymentCollector : FlowCollector<UiState<*>> {
        override suspend fun emit(value: UiState<*>) {
            with(value) {
                // Success data is cast to LatestPaymentEntity.Response, which throws if it is
                // another type. States other than Success and Error emit nothing.
                if (this is UiState.Success) {
                    eventFlow.emit(
                        PaymentSectionEvent.OnSuccessFetchLatest(data as LatestPaymentEntity.Response)
                    )
                }

                if (this is UiState.Error) {
                    eventFlow.emit(
                        PaymentSectionEvent.OnFailFetchLatest(ErrorHandler.messageFor(error))
                    )
                }
            }
        }
    }
}

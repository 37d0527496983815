/*
 * Turns screen intents into events on one shared flow, which a reducer folds into a published
 * state and, separately, into one effect per event. Dispatch either emits an event directly or
 * starts a coroutine that collects a use-case flow and emits one event per result. The state flow
 * and the effect loop each fold the same events from the empty state on their own, so their states
 * agree only while the reducer gives the same result for the same input.
 */
package contactless2

import androidx.lifecycle.viewModelScope
import app.flow.Channel
import app.flow.receiveAsFlow
import app.global.MessageViewModel
import com.valdevio.dallalia.domain.usecase.document.GetDocumentSettingUseCase
import com.valdevio.dallalia.domain.usecase.document.SetDocumentSettingUseCase
import com.valdevio.dallalia.domain.usecase.user.GetUserPaymentsUseCase
import contactless.PaymentSettingEvent as ContactlessEvent
import contactless.PaymentSettingEffect
import contactless.ContactlessState
import contactless.PaymentSettingIntent
import contactless.PaymentSettingReducer
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ContactlessViewModel(
    private val getUserPaymentsUseCase: GetUserPaymentsUseCase,
    private val getDocumentSettingUseCase: GetDocumentSettingUseCase,
    private val setDocumentSettingUseCase: SetDocumentSettingUseCase
) : MessageViewModel() {
    private val reducer = PaymentSettingReducer()

    /**
     * Has no replay, so an event emitted while nothing collects is lost; both the state collector
     * and the init loop are started during construction.
     */
    private val events = MutableSharedFlow<ContactlessEvent>()

    /**
     * Eagerly starts folding at construction, so state follows events even with no UI collector;
     * the scan seed and initialValue are the same empty state.
     */
    val state = events.scan(ContactlessState.empty, ::reduceState).stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = ContactlessState.empty
    )

    private val effectChannel: Channel<PaymentSettingEffect> = Channel()
    val effects = effectChannel.receiveAsFlow()

    init {
        viewModelScope.launch {
            // Every event also produces one effect, computed from the state with that event applied
            // and sent to `effectChannel`.
            var current = ContactlessState.empty
            events.collect { event ->
                current = reducer.reduceState(current, event)
                val newEffect = reducer.reduceEffect(current, event)
                effectChannel.emit(newEffect)
            }
        }
    }

    fun dispatch(action: PaymentSettingIntent) {
        // Read before launching, so Stop and OnBackPressed use the state at dispatch time, not the
        // state after events still being handled.
        val currentState = state.value

        // With no replay and no extra buffer, each emit suspends until every collector has taken
        // the event.
        viewModelScope.launch {
            when (action) {
                is PaymentSettingIntent.OnEnteredFragment -> events.emit(
                    ContactlessEvent.ViewCreated(
                        telvoLinTitle = action.telvoLinTitle,
                        useDocumentSetting = action.useDocumentSetting
                    )
                )

                PaymentSettingIntent.Start -> events.emit(ContactlessEvent.OnDismiss)
                PaymentSettingIntent.OnSetup -> {
                    // Each OnSetup starts a new collection without cancelling an earlier one, so
                    // repeating it yields one event per result per collection.
                    observeUserPayments()
                }

                PaymentSettingIntent.OnRefresh -> events.emit(ContactlessEvent.OnRequestDocumentSetting)
                PaymentSettingIntent.OnConfirm -> {
                    observeDocumentSetting()
                }


                is PaymentSettingIntent.OnSetDocumentSetting -> {
                    setDocumentSetting(action.isCallBackPasswordSetting)
                }

                PaymentSettingIntent.Stop -> events.emit(
                    ContactlessEvent.SelectDocumentPassword(currentState.documentState.isSelectableAny())
                )

                PaymentSettingIntent.OnBackPressed -> events.emit(
                    ContactlessEvent.SelectTossPayment(currentState.tossPaymentState.isSelectableAny())
                )

                PaymentSettingIntent.OnLoad -> events.emit(ContactlessEvent.OnNavigateBack)
                is PaymentSettingIntent.OnRequestTossPaymentSetting -> {
                    events.emit(ContactlessEvent.OnCompleteTossPaymentSetting(action.useTossPayment))
                }
            }
        }
    }

    /**
     * Gives the reducer the (state, event) shape that scan needs; the effect loop calls the same
     * reducer.
     */
    private fun reduceState(state: ContactlessState, event: ContactlessEvent): ContactlessState {
        return reducer.reduceState(state, event)
    }

    private fun observeUserPayments() {
        viewModelScope.launch {
            // Runs until the use case's flow completes or viewModelScope is cancelled, emitting
            // one event per result.
            getUserPaymentsUseCase().collect { result ->
                events.emit(ContactlessEvent.OnGetDocumentPasswordSetting(result))
            }
        }
    }

    private fun observeDocumentSetting() {
        viewModelScope.launch {
            getDocumentSettingUseCase().collect { result ->
                events.emit(ContactlessEvent.OnGetDocumentSetting(result))
            }
        }
    }


    /**
     * Emits one OnSetDocumentSetting per result of the use case's flow, each paired with the
     * useDocument flag.
     */
    private fun setDocumentSetting(useDocument: Boolean) {
        viewModelScope.launch {
            setDocumentSettingUseCase(true).collect { result ->
                events.emit(ContactlessEvent.OnSetDocumentSetting(result, useDocument))
            }
        }
    }
}

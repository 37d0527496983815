/*
 * Drives the membership payment-method screen through one event stream. Fetched payment methods
 * and user actions both become MembershipPaymentEvent values on actionFlow. The reducer folds
 * those events into stateFlow, while the init collector maps the same events to one-off effects
 * exposed by observeUiState. Callers use fetchPaymentMethods to load data and dispatch for user
 * choices.
 */
package app.membership.signup2

import androidx.lifecycle.viewModelScope
import app.global.MessageViewModel
import membership.payment2.MembershipPaymentAction
import membership.payment2.MembershipPaymentEffect
import membership.payment2.MembershipPaymentEffectMapper
import membership.payment2.MembershipPaymentEvent
import membership.payment2.MembershipPaymentReducer
import membership.payment2.MembershipPaymentState
import com.valdevio.dallalia.domain.usecase.membership.GetMembershipPaymentMethodList
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.membership.ListItem
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class MembershipPaymentViewModel(
    private val getMembershipPayments: GetMembershipPaymentMethodList
) : MessageViewModel() {

    private val reducer = MembershipPaymentReducer()
    private val actionMapper = MembershipPaymentEffectMapper()
    /**
     * With no replay, an event reaches only collectors subscribed when it is emitted, and emit
     * suspends until each of them has taken it.
     */
    private val actionFlow = MutableSharedFlow<MembershipPaymentEvent>()
    private val uiStateFlow = MutableSharedFlow<MembershipPaymentEffect>()

    /**
     * Eagerly starts the fold when the view model is built, so later events are not lost for want
     * of a subscriber; scan first emits its seed, which matches initialValue.
     */
    val stateFlow: StateFlow<MembershipPaymentState> = actionFlow
        .scan(MembershipPaymentState()) { state, event -> reduceState(state, event) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = MembershipPaymentState()
        )

    init {
        // Every event is also mapped to a one-off effect for the UI
        viewModelScope.launch {
            // Events are handled in order, so each effect emit completes before the next event.
            // uiStateFlow has no buffer, so effects emitted while no UI collector is subscribed
            // are dropped.
            actionFlow.collect { action ->
                val effect = actionMapper.toEffect(action)
                uiStateFlow.emit(effect)
            }
        }
    }

    fun fetchPaymentMethods() {
        viewModelScope.launch {
            // State changes only on Success, and Error only shows a message; collectLatest cancels
            // a pending emit if a newer result arrives.
            getMembershipPayments.invoke(false)
                .filter { it !is UiState.Loading && it !is UiState.Empty }
                .collectLatest {
                    when(it){
                        is UiState.Success -> {
                            // Assumes the success payload is a list, and every item starts
                            // unselected; for example, three methods become three
                            // ListItem.UnSelected entries.
                            val data = (it.data as List<*>).map { paymentMethod -> ListItem.UnSelected(paymentMethod) }
                            actionFlow.emit(MembershipPaymentEvent.FetchData(data))
                        }
                        is UiState.Error -> {
                            showError(it.error)
                        }
                        else -> {}
                    }
                }
        }
    }

    fun observeUiState() = uiStateFlow.asSharedFlow()

    /**
     * Each call launches its own coroutine and turns the action into the event of the same name,
     * carrying the payment method type.
     */
    fun dispatch(action: MembershipPaymentAction) {
        viewModelScope.launch {
            when (action) {
                is MembershipPaymentAction.Select -> actionFlow.emit(
                    MembershipPaymentEvent.Select(action.paymentMethodType)
                )

                is MembershipPaymentAction.Complete -> actionFlow.emit(
                    MembershipPaymentEvent.Complete(action.paymentMethodType)
                )
            }
        }
    }

    /**
     * Adapts the (state, event) order that scan uses to the reducer's (event, state) signature.
     */
    fun reduceState(state: MembershipPaymentState, event: MembershipPaymentEvent): MembershipPaymentState {
        return reducer.reduce(event, state)
    }
}

/*
 * Turns coupon events into state and one-off effects: dispatch passes each event plus the current
 * state to the handler, stores each State it yields and emits each Effect.
 */
package viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coupon.CouponContract
import app.coupon.event.CouponEvent
import app.membership.coupon2.MembershipCouponViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class ActionViewModel constructor(private val mutateHandler: MembershipCouponViewModel) :ViewModel() {
    private val state :MutableStateFlow<CouponContract.State> = MutableStateFlow(CouponContract.State())
    /**
     * No replay or buffer, so an effect emitted with no collector is dropped, and emit suspends
     * until the current collectors take it.
     */
    private val events :MutableSharedFlow<CouponContract.Effect> = MutableSharedFlow<CouponContract.Effect>()
    val eventFlow: SharedFlow<CouponContract.Effect>
        get() = events.asSharedFlow()
    val stateFlow: StateFlow<CouponContract.State>
        get() = state.asStateFlow()

    fun dispatch(action: CouponEvent) {
        // Each call starts its own collection in viewModelScope and reads state.value once, so the
        // handler sees the state as it was at dispatch time.
        mutateHandler.processAction(action, state.value)
            .onEach {
                when(it) {
                    is CouponContract.State -> state.update { _ -> it }
                    is CouponContract.Effect -> events.emit(it)
                }
            }
            .launchIn(viewModelScope)
    }
}

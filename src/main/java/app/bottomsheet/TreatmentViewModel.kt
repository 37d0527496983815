/*
 * Holds the waiting-status state and turns dispatched actions into state changes or one-off
 * effects. dispatch passes the current state and the action to mutationHandler, which returns a
 * flow of events. FetchEvent values go to reduce, which updates the StateFlow, and EffectEvent
 * values are emitted on the effects event flow.
 */
package app.bottomsheet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bottomsheet.MembershipUpdate.EffectEvent
import app.bottomsheet.MembershipUpdate.FetchEvent
import app.bottomsheet.MembershipUpdate.FetchEvent.FetchMembershipSubscriptionLayoutVisible
import app.bottomsheet.MembershipUpdate.FetchEvent.FetchMembershipType
import app.bottomsheet.MembershipUpdate.FetchEvent.FetchTreatments
import app.event.MutableEventFlow
import app.event.asEventFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class TreatmentViewModel(
    private val mutationHandler: WaitingStatusViewModel
) : ViewModel() {

    private val mutableState = MutableStateFlow(TreatmentsWaitingStatusState.initialState())
    val state = mutableState.asStateFlow()

    private val actionChannel = MutableEventFlow<EffectEvent>()
    val effects = actionChannel.asEventFlow()

    /**
     * Each call starts its own collection in viewModelScope, so several dispatches can run at
     * once, and all of them are cancelled when the ViewModel is cleared. The handler only sees the
     * state as it was when dispatch was called.
     */
    fun dispatch(action: AnalyticsEvent) {
        mutationHandler.processAction(mutableState.value, action)
            .onEach { mutation ->
                when (mutation) {
                    is FetchEvent -> reduce(mutation)
                    is EffectEvent -> actionChannel.emit(mutation)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Each branch uses update with copy, so only the named fields change. Updates from overlapping
     * dispatches are applied atomically rather than overwriting each other.
     */
    private fun reduce(fetchEvent: FetchEvent) {
        when (fetchEvent) {
            is FetchMembershipSubscriptionLayoutVisible -> {
                mutableState.update { oldValue ->
                    oldValue.copy(
                        isMembershipSubscriptionLayoutVisible = fetchEvent.visible,
                    )
                }
            }

            is FetchTreatments -> {
                mutableState.update { oldValue ->
                    oldValue.copy(
                        waitings = fetchEvent.waitings,
                        isShowNoWaitCount = fetchEvent.isShowNoWaitCount
                    )
                }
            }

            is FetchMembershipType -> {
                mutableState.update { oldValue ->
                    oldValue.copy(
                        membershipType = fetchEvent.type,
                    )
                }
            }
        }
    }
}

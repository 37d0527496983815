/*
 * Turns UI events into actions on one shared event flow. The reducer folds each action into the
 * state exposed as uiState, and the mapper turns the same action plus the current state into a
 * one-off effect on stateFlow. Loading reasons and unsubscribing first call a use case between
 * showLoading and hideLoading, then emit the result as an action so it reaches the reducer like
 * any other.
 */
package app.membership.signup2

import androidx.lifecycle.viewModelScope
import app.global.MessageViewModel
import app.membership.unsubscribe.MembershipUnsubscribeReasonsState
import app.membership.unsubscribe.UnsubscribeAction as MembershipUnsubscribeReasonsEvent
import app.membership.unsubscribe.UnsubscribeEffect
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.membership.MembershipRefundEntity
import app.membership.unsubscribe.UnsubscribeEffectMapper
import app.membership.unsubscribe.UnsubscribeEvent
import app.membership.unsubscribe.UnsubscribeReducer
import com.valdevio.dallalia.domain.usecase.membership.DeleteMembershipUnsubscribeUseCase
import com.valdevio.dallalia.domain.usecase.membership.GetMembershipRefundReasonsUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class MembershipUnsubscribeReasonsViewModel(
    private val refundReasonsUseCase: GetMembershipRefundReasonsUseCase,
    private val unsubscribeUseCase: DeleteMembershipUnsubscribeUseCase
) : MessageViewModel() {

    private val reducer = UnsubscribeReducer()
    private val stateMapper = UnsubscribeEffectMapper()

    private val eventFlow = MutableSharedFlow<MembershipUnsubscribeReasonsEvent>()

    /**
     * scan emits the default state first, then one new state per action. Eagerly starts collecting
     * at construction, so actions emitted later are already observed.
     */
    val uiState = eventFlow
        .scan(MembershipUnsubscribeReasonsState(), ::reduceState)
        .stateIn(viewModelScope, SharingStarted.Eagerly, MembershipUnsubscribeReasonsState())

    /**
     * Has no replay or buffer, so an effect emitted while nothing collects stateFlow is dropped
     * rather than kept for a later collector.
     */
    private val mutableStateFlow = MutableSharedFlow<UnsubscribeEffect>()

    val stateFlow = mutableStateFlow.asSharedFlow()

    init {
        // Every event is also mapped, together with the current state, to a one-off effect.
        viewModelScope.launch {
            eventFlow.collect { event ->
                mutableStateFlow.emit(stateMapper.toEffect(uiState.value, event))
            }
        }
    }

    private fun reduceState(state: MembershipUnsubscribeReasonsState, event: MembershipUnsubscribeReasonsEvent): MembershipUnsubscribeReasonsState = reducer.reduce(state, event)

    /**
     * Each call launches its own coroutine. Simple input is translated straight into an action,
     * while the etc toggle and unsubscribe go through the use-case helpers below.
     */
    fun dispatch(action: UnsubscribeEvent) {
        viewModelScope.launch {
            when (action) {
                is UnsubscribeEvent.InputEtcMessage -> eventFlow.emit(MembershipUnsubscribeReasonsEvent.EtcMessageChanged(action.message))
                is UnsubscribeEvent.OnClickReasonsItem -> eventFlow.emit(MembershipUnsubscribeReasonsEvent.ToggleReason(action.id))
                UnsubscribeEvent.OnClickClose -> eventFlow.emit(MembershipUnsubscribeReasonsEvent.Close)
                UnsubscribeEvent.OnClickEtcToggle -> loadRefundReasons()
                UnsubscribeEvent.OnClickSubmit -> eventFlow.emit(MembershipUnsubscribeReasonsEvent.Submit)
                UnsubscribeEvent.OnClickUnsubscribe -> unsubscribe()
            }
        }
    }

    fun loadRefundReasons() {
        viewModelScope.launch {
            showLoading()
            val newState = refundReasonsUseCase.invoke()
            // The use-case result is cast to the list type that ReasonsLoaded carries.
            eventFlow.emit(MembershipUnsubscribeReasonsEvent.ReasonsLoaded(newState as UiState<List<MembershipRefundEntity.Response>>))
            hideLoading()
        }
    }

    private fun unsubscribe() {
        viewModelScope.launch {
            showLoading()
            // The request is built from the state as it stands when this coroutine runs, so later
            // selections are not included.
            val newState = unsubscribeUseCase.invoke(uiState.value.toUnsubscribeRequest())
            eventFlow.emit(MembershipUnsubscribeReasonsEvent.SubmitResult(newState))
            hideLoading()
        }
    }
}

/*
 * Runs the reception information screen as a one-way loop in which dispatch turns each
 * ReceptionAction into a ReceptionEvent and emits it on a shared event flow. Two collectors read
 * that flow. One folds events into state through eventHandler, and the other turns each event,
 * together with the current state, into a ReceptionEffect through reducer. The UI reads state as a
 * StateFlow and effect as a hot stream of one-off commands.
 */
package reception.info

import androidx.lifecycle.viewModelScope
import app.global.MessageViewModel
import app.visit.ReceptionAction
import app.visit.ReceptionEffect
import app.visit.ReceptionEffectMapper
import app.visit.ReceptionEvent as ReceptionInformationEvent
import app.visit.ReceptionInformationState
import app.visit.ReceptionReducer
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * 접수 정보 ViewModel
 *
 * - dispatch(): 사용자 액션 처리
 * - state: UI 상태 스트림
 * - effect: 부수 효과 이벤트
 */
class ReceptionInformationViewModel(
    private val eventHandler: ReceptionReducer
): MessageViewModel() {

    private val reducer = ReceptionEffectMapper()

    /**
     * This flow has no replay and no buffer, so an emit suspends until every current collector has
     * taken the event, which is why dispatch emits inside a launched coroutine.
     */
    private val mutableState = MutableSharedFlow<ReceptionInformationEvent>()
    /**
     * The eager start subscribes the scan at construction, so events dispatched before the UI
     * collects state are still folded in; both scan and stateIn begin from EMPTY.
     */
    val state = mutableState.scan(initial = ReceptionInformationState.EMPTY, operation = ::reduceState)
        .stateIn(viewModelScope, started = SharingStarted.Eagerly, initialValue = ReceptionInformationState.EMPTY)

    /**
     * With no replay, an effect emitted while nothing collects effect is not kept for a later
     * subscriber.
     */
    private val mutableEffect = MutableSharedFlow<ReceptionEffect>()
    val effect: SharedFlow<ReceptionEffect> = mutableEffect.asSharedFlow()

    fun dispatch(action: ReceptionAction) {
        viewModelScope.launch {
            when (action) {
                is ReceptionAction.OnClickedConfirm -> mutableState.emit(ReceptionInformationEvent.OnPageLeft)
                is ReceptionAction.OnClickedClose -> mutableState.emit(ReceptionInformationEvent.OnCloseRequested)
                is ReceptionAction.OnPageLoaded -> mutableState.emit(ReceptionInformationEvent.OnConfirmRequested)
                is ReceptionAction.OnPageStateChanged -> mutableState.emit(
                    ReceptionInformationEvent.OnResultReceptionInfoData(
                        action.receptionInformation.receptionType,
                        action.receptionInformation.lorraLorType,
                        action.receptionInformation.isUser,
                        action.receptionInformation.treatWaiting,
                        action.receptionInformation.automaticCancel,
                        action.receptionInformation.usePaper,
                        action.receptionInformation.hospitalTitle,
                        action.receptionInformation.hospitalTel,
                    )
                )

                is ReceptionAction.OnClickedReceptionBtn -> mutableState.emit(ReceptionInformationEvent.CheckValidateState(action.isSelected))
                is ReceptionAction.InitializeThirdAgreement -> mutableState.emit(ReceptionInformationEvent.UpdateThirdAgreement(action.agreement))
                is ReceptionAction.OnClickedThirdAgreement -> mutableState.emit(ReceptionInformationEvent.ThirdCheckingEvent(action.isThirdAgree))
                is ReceptionAction.OnBackPressed -> mutableState.emit(ReceptionInformationEvent.ToggleUsePaper)
            }
        }
    }

    private fun reduceState(state: ReceptionInformationState, event: ReceptionInformationEvent): ReceptionInformationState = eventHandler.reduce(state, event)

    /**
     * This block must stay below the state declaration, since Kotlin runs property initializers
     * and init blocks in textual order and this block reads state.value.
     */
    init {
        // 각 이벤트를 현재 상태와 함께 이펙트로 변환해 내보냄
        viewModelScope.launch {
            mutableState.collect { event ->
                mutableEffect.emit(reducer.toEffect(state.value, event))
            }
        }
    }
}

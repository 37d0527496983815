/*
 * Turns user actions and symptom-list loads into events on one shared flow, which two collectors
 * consume. The state flow folds each event through SectionReducer, starting from the default
 * state. The init collector maps the same event through SectionEffectMapper and emits it on
 * resultFlow. dispatch and fetchSymptoms launch each emission in viewModelScope, so their callers
 * never suspend.
 */
package app.toggles.legacy

import androidx.lifecycle.viewModelScope
import app.global.MessageViewModel
import app.helpers.ErrorHandler
import receipt.section.state.SectionAction
import receipt.section.state.ReceiptEffect as SectionEffect
import receipt.section.state.SectionEffectMapper
import receipt.section.state.SectionReducer
import receipt.section.state.SectionEvent as SymptomSectionEvent
import receipt.section.state.SymptomSectionState
import com.valdevio.dallalia.domain.usecase.reception.GetSymptomListUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SymptomSectionViewModel(
    private val getSymptomListUseCase: GetSymptomListUseCase
) : MessageViewModel() {

    private val reducer: SectionReducer = SectionReducer()
    /**
     * With no replay or buffer, an event emitted while nothing is subscribed is dropped, and emit
     * waits until both subscribers have taken it. The scan emits defaultState first and then one
     * reduced state per event, so events A then B give reduce(reduce(default, A), B).
     */
    private val eventChannel = MutableSharedFlow<SymptomSectionEvent>()
    private val mapper: SectionEffectMapper = SectionEffectMapper()
    /**
     * Also unbuffered: a slow subscriber of resultFlow stalls the init collector, which in turn
     * holds back emitters on eventChannel.
     */
    private val resultChannel = MutableSharedFlow<SectionEffect>()
    val resultFlow: SharedFlow<SectionEffect> = resultChannel.asSharedFlow()

    // 공유 Flow 객체로 변환
    val stateFlow: StateFlow<SymptomSectionState> = eventChannel
        .scan(SymptomSectionState.defaultState) { accum, value ->
            reduceState(accum, value)
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, SymptomSectionState.defaultState)

    init {
        viewModelScope.launch {
            eventChannel.collect { event ->
                resultChannel.emit(mapper.toEffect(event))
            }
        }
    }

    fun dispatch(
        action: SectionAction
    ) {
        viewModelScope.launch {
            // OnSelectTelvoLin is the only action that emits no event itself; it starts a symptom
            // load instead.
            when(action) {
                SectionAction.OnClickClose -> {
                    eventChannel.emit(SymptomSectionEvent.OnBack)
                }
                is SectionAction.OnClickSectionItem -> {
                    eventChannel.emit(
                        SymptomSectionEvent.SelectSection(
                            lorraLorType = action.lorraLorType,
                            item = action.item
                        )
                    )
                }
                SectionAction.OnClickConfirm -> {
                    eventChannel.emit(SymptomSectionEvent.OnScrollEnd)
                }
                is SectionAction.OnClickSymptomDetailItem -> {
                    eventChannel.emit(SymptomSectionEvent.SelectSymptomDetail(action.item))
                }
                SectionAction.Initial -> {
                    eventChannel.emit(SymptomSectionEvent.OnConfirm)
                }
                is SectionAction.OnSelectTelvoLin -> {
                    fetchSymptoms(action.hospitalId, action.medicalType, action.unitKey)
                }
            }
        }
    }

    private fun reduceState(
        currentState: SymptomSectionState,
        newEvent: SymptomSectionEvent
    ): SymptomSectionState = reducer.reduce(
        state = currentState,
        event = newEvent
    )

    fun fetchSymptoms(
        hospitalId: String,
        medicalType: String,
        unitKey: String
    ) {
        viewModelScope.launch {
            // Each call starts its own collection, so overlapping calls run at once and their
            // events interleave. An exception from the use-case flow or onStart becomes OnRetry,
            // but catch does not cover exceptions thrown inside the collect block.
            getSymptomListUseCase(
                hospitalId = hospitalId,
                type = medicalType,
                unitKey = unitKey
            ).onStart {
                // Emitted before the first upstream value, so the reducer sees this event ahead of
                // any result of the same load.
                eventChannel.emit(SymptomSectionEvent.OnClose)

            }.catch { error ->
                eventChannel.emit(SymptomSectionEvent.OnRetry)
            }.collect { uiState ->
                if (uiState is UiState.Success) {
                    // A success whose data is null emits nothing, and the state stays as it is.
                    uiState.data?.let { data ->
                        eventChannel.emit(
                            SymptomSectionEvent.UnSelectSection(data)
                        )
                    }
                }

                if (uiState is UiState.Error) {
                    // 알 수 없는 에러는 실패 이벤트로, 그 외에는 메시지로 처리
                    if(ErrorHandler.mapError(uiState.error) == null) {
                        eventChannel.emit(
                            SymptomSectionEvent.OnLoadFailed
                        )
                    } else {
                        // showError gets the original error, not the value that mapError returned.
                        showError(uiState.error)
                    }
                }
            }
        }
    }
}

/*
 * Keeps a section's state by translating UI-level SectionEvents into receipt events on one shared
 * flow, folding them through a reducer, and deriving a side effect from every event for a separate
 * effect flow. dispatch and requestApi are the only producers of events, while the uiState
 * pipeline and the init collectors consume them, all within viewModelScope. Opening a collapsed
 * title or choosing a LorraLor type calls one of two list use cases, chosen by medicalType, and
 * their loading, result and error outcomes come back as further events.
 */
package telvolin

import androidx.lifecycle.viewModelScope
import app.global.MessageViewModel
import app.helpers.ErrorHandler
import app.receipt.telvolin.ReceiptEvent as TelvoLinSectionEvent
import app.receipt.telvolin.ReceiptEffect
import app.receipt.telvolin.TelvoLinSectionState
import app.receipt.telvolin.ReceiptEffectMapper
import app.receipt.telvolin.ReceiptReducer
import app.receipt.telvolin.SectionEvent
import com.valdevio.dallalia.domain.usecase.reception.receipt.GetReceiptTelvoLinListUseCase
import com.valdevio.dallalia.domain.usecase.reception.reservation.GetReservationTelvoLinListUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.receipt.TelvoLinEntity
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.enums.LorraLorType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Turns each TelvoLinSectionEvent into a new uiState through the reducer and into a stateFlow
 * emission through the effect mapper.
 */
internal class TelvoLinSectionViewModel(
    private val getReceiptTelvoLinUseCase: GetReceiptTelvoLinListUseCase,
    private val getReservationTelvoLinUseCase: GetReservationTelvoLinListUseCase,
) : MessageViewModel() {

    private val stateTransformer = ReceiptReducer()

    /**
     * Has no replay or buffer, so emit suspends until every current subscriber has taken the
     * event, and an event emitted with no subscriber is dropped.
     */
    private val eventChannel = MutableSharedFlow<TelvoLinSectionEvent>()

    private val reducer = ReceiptEffectMapper()

    /**
     * Also unbuffered, so effects emitted while nothing is collecting stateFlow are lost.
     */
    private val stateChannel = MutableSharedFlow<ReceiptEffect>()
    val stateFlow = stateChannel.asSharedFlow()

    init {
        viewModelScope.launch {
            // Builds the effect from the event plus uiState.value as read at that moment; this
            // collector and the uiState pipeline subscribe to eventChannel separately.
            eventChannel.collect(FlowCollector { event ->
                stateChannel.emit(reducer.toEffect(uiState.value, event))
            })
        }
    }

    /**
     * scan starts from the empty state and folds each event into the previous state; Eagerly keeps
     * this running from construction, so state advances even with no UI observer.
     */
    val uiState = eventChannel
        .scan(TelvoLinSectionState.empty, ::reduceState)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = TelvoLinSectionState.empty
        )

    init {
        viewModelScope.launch {
            eventChannel.collect(FlowCollector { event ->
                // no-op collector
            })
        }
    }

    /**
     * Each call launches its own coroutine, so the caller never waits on the suspending emits.
     */
    fun dispatch(action: SectionEvent) {
        viewModelScope.launch {
            when (action) {
                is SectionEvent.OnClickSectionItem -> {
                    eventChannel.emit(
                        TelvoLinSectionEvent.SelectSection(
                            item = action.item,
                            lorraLorType = action.lorraLorType,
                            userDocumentSetting = action.userDocumentSetting,
                            useTossPayment = action.useTossPayment
                        )
                    )
                }
                is SectionEvent.OnClickSectionTitle -> {
                    if (uiState.value.collapsed) { // 열때만 데이터 요청
                        requestApi(action.medicalType, action.hospitalId, action.type)
                    } else {
                        eventChannel.emit(TelvoLinSectionEvent.OnToggleOption)
                    }
                }
                is SectionEvent.OnSelectLorraLorSection -> {
                    // This emit completes before requestApi launches, so the reducer sees OnReset
                    // before this request's OnStart.
                    eventChannel.emit(TelvoLinSectionEvent.OnReset)
                    requestApi(action.medicalType, action.hospitalId, action.type)
                }
                SectionEvent.OnEmptySection -> {
                    eventChannel.emit(TelvoLinSectionEvent.OnReset)
                }
            }
        }
    }

    private fun reduceState(
        currentState: TelvoLinSectionState,
        event: TelvoLinSectionEvent
    ): TelvoLinSectionState {
        return stateTransformer.reduce(currentState, event)
    }

    private fun requestApi(medicalType: String?, hospitalId: String, type: LorraLorType) {
        // way is the LorraLorType constant's name string.
        val params = TelvoLinEntity.Request(hospitalId = hospitalId, way = type.name)

        // Earlier requests are not cancelled when a new one starts, so overlapping calls each feed
        // their own events into the reducer.
        viewModelScope.launch {
            // A null or unknown medicalType throws IllegalStateException here, before onStart and
            // catch are attached, so neither OnStart nor OnRetry is emitted.
            when (medicalType) {
                "RECEIPT" -> getReceiptTelvoLinUseCase.invoke(params)
                "RESERVATION" -> getReservationTelvoLinUseCase.invoke(params)
                else -> error("지원하지 않는 진료형식 입니다.")
            }.onStart {
                eventChannel.emit(TelvoLinSectionEvent.OnStart)
            }.catch {
                // Only catches failures from the use case flow or onStart, not from the collect
                // block below; the flow then ends after OnRetry.
                eventChannel.emit(TelvoLinSectionEvent.OnRetry)
            }.collect { state ->
                when (state) {
                    is UiState.Success -> {
                        state.data.run {
                            eventChannel.emit(
                                TelvoLinSectionEvent.OnRequestResult(
                                    items,
                                    waitCountOption
                                )
                            )
                        }
                    }

                    is UiState.Error -> {
                        // A null mapping dismisses quietly; otherwise the original, unmapped error
                        // goes to showError. Other UiState variants are ignored.
                        val error = ErrorHandler.mapError(state.error)

                        if (error == null) {
                            eventChannel.emit(TelvoLinSectionEvent.OnDismiss)
                        } else {
                            showError(state.error)
                        }
                    }

                    else -> {}
                }
            }
        }
    }
}

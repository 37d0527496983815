package com.valdevio.dallalia.feature.hospital.detail

import com.valdevio.dallalia.feature.hospital.detail.HospitalDetailEvent.StateUpdate.FetchButton
import com.valdevio.dallalia.feature.hospital.detail.HospitalDetailEvent.StateUpdate.SetHospitalDetailStatus
import com.valdevio.dallalia.feature.hospital.detail.HospitalDetailEvent.SideEffect.StartTimer
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.hospital.detail.HospitalDetailStatusEntity
import kotlinx.coroutines.flow.FlowCollector
import app.hospital.detail.toHospitalDetailStatus
import app.reception.ui.ButtonState2
import app.reception.ui.ReceptionButtons

/**
 * 병원 상세 상태 [UiState<*>]를 수집하여 화면 이벤트로 변환하는 컬렉터입니다.
 *
 * 1. **상태 전달**: [UiState.Success]의 [HospitalDetailStatusEntity.Response]를 [SetHospitalDetailStatus]로 발송합니다.
 * 2. **버튼 상태 전달**: 상태 핸들러로 구한 [ReceptionButtons]를 [FetchButton]으로 발송합니다.
 * 3. **타이머 전달**: 대기 시간으로 [StartTimer]를 발송합니다.
 * 4. **오류 위임**: 발생한 예외는 [HospitalDetailActionProcessor]에게 전달합니다.
 *
 * @property downstream 처리된 [HospitalDetailEvent]를 전달할 플로우 컬렉터입니다.
 * @property processor 병원 상세 액션 프로세서로, 오류 처리 및 상태 핸들러 접근을 담당합니다.
 */
class StatusCollector(
    private val downstream: FlowCollector<HospitalDetailEvent>,
    private val processor: HospitalDetailActionProcessor
) : FlowCollector<UiState<*>> {

    /**
     * Delegates so that a direct handleState call and a flow collection behave the same.
     */
    override suspend fun emit(value: UiState<*>) {
        handleState(value)
    }

    suspend fun handleState(state: UiState<*>) {
        when (state) {
            is UiState.Success<*> -> {
                // Unchecked cast: success data that is not a status response throws
                // ClassCastException here, before anything is emitted.
                val status = state.data as HospitalDetailStatusEntity.Response
                // The raw status goes out first, so the button and timer events below always
                // follow it.
                downstream.emit(SetHospitalDetailStatus(status))
                val stateHandler = processor.hospitalDetailStateHandler
                val buttonState = stateHandler.toReceptionUiState(status.toHospitalDetailStatus())
                // isReserved is true whenever the computed buttons differ from DEFAULT; the
                // check-status entry shows only for a titled single button.
                downstream.emit(
                    FetchButton(
                        buttonType = buttonState,
                        bottomButtonVisible = buttonState != ReceptionButtons.DEFAULT,
                        waitingStatusButtonVisible = status.isReceipt,
                        notUseDdocdocYetVisible = buttonState.oneButton is ButtonState2.LabeledButtonState.NeedDdocdoc
                    )
                )
                // Emitted last, after the buttons for the same status.
                downstream.emit(StartTimer(status.waitingTimer))
            }

            is UiState.Error -> processor.handleError(downstream, state.error)
            else -> {}
        }
    }
}

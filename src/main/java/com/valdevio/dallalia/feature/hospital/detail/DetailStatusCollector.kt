/*
 * Turns a pair of hospital status and favorite UI states into screen events. When the status
 * succeeded, it stores the status and derives the reception buttons through the processor's state
 * handler. It then emits those buttons with reload, receipt and label flags and starts the waiting
 * timer. The favorite result is then either applied as the favorite flag or sent to error
 * handling. When the status failed, a successful favorite is still applied before the status error
 * is handled.
 */
package com.valdevio.dallalia.feature.hospital.detail

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.bookmark.BookmarkEntity
import com.valdevio.dallalia.shared.model.hospital.detail.HospitalDetailStatusEntity
import kotlinx.coroutines.flow.FlowCollector
import app.reception.ui.ButtonState2
import app.reception.ui.ReceptionButtons
import app.hospital.detail.toHospitalDetailStatus

private class DetailStatusCollector(
    private val collector: FlowCollector<HospitalDetailEvent>,
    private val processor: HospitalDetailActionProcessor
) : FlowCollector<Pair<UiState<*>, UiState<*>>> {

    override suspend fun emit(value: Pair<UiState<*>, UiState<*>>) = onStatusPair(value)

    /**
     * A pair where either side is neither Success nor Error, for example still loading, matches no
     * branch and emits nothing.
     */
    private suspend fun onStatusPair(
        pair: Pair<UiState<*>, UiState<*>>,
    ) {
        // The first element is status and the second is favorite, matching the order
        // DetailStateCombiner builds.
        val (detailStateFlow, favoriteStateFlow) = pair
        // 병원 상태 정보와 찜 정보가 반영된 경우
        if (detailStateFlow is UiState.Success<*> && favoriteStateFlow is UiState.Success<*>) {
            // Precondition: a successful status carries HospitalDetailStatusEntity.Response and a
            // successful favorite carries BookmarkEntity.Response. Any other payload type fails
            // the cast.
            val data =
                detailStateFlow.data as HospitalDetailStatusEntity.Response
            val likedByMe = (favoriteStateFlow.data as BookmarkEntity.Response).likedByMe
            // The raw status is emitted first, and the button, timer and favorite events follow in
            // order on the same collector.
            collector.emit(HospitalDetailEvent.StateUpdate.SetHospitalDetailStatus(data))

            // 병원 상태로 접수 버튼 상태를 계산
            val reception = processor.hospitalDetailStateHandler.toReceptionUiState(
                data.toHospitalDetailStatus()
            )

            // reload is true whenever the computed buttons differ from ReceptionButtons.DEFAULT.
            // Buttons equal to DEFAULT give false.
            val reload = reception != ReceptionButtons.DEFAULT
            val receipt = data.isReceipt
            // isLabeledButton is true only when the single button is the NeedDdocdoc labeled
            // state; any other oneButton gives false.
            val isLabeledButton = reception.oneButton is
                    ButtonState2.LabeledButtonState.NeedDdocdoc
            collector.emit(
                HospitalDetailEvent.StateUpdate.FetchButton(
                    reception,
                    reload,
                    receipt,
                    isLabeledButton
                )
            )
            // The timer is started from the status's waitingTimer, and only after FetchButton has
            // been sent.
            collector.emit(HospitalDetailEvent.SideEffect.StartTimer(data.waitingTimer))
            // The favorite flag comes last and is taken from the bookmark response's likedByMe.
            collector.emit(HospitalDetailEvent.StateUpdate.FetchFavorite(likedByMe))
            // 즐겨찾기는 실패 하였지만 병원 상태 정보가 반영된 경우
        } else if (detailStateFlow is UiState.Success<*> && favoriteStateFlow is UiState.Error) {
            // These are the same steps as the branch above, except that no favorite flag is
            // emitted. The favorite error is handled after the timer starts.
            val data =
                detailStateFlow.data as HospitalDetailStatusEntity.Response
            collector.emit(HospitalDetailEvent.StateUpdate.SetHospitalDetailStatus(data))

            // 병원 상태로 접수 버튼 상태를 계산
            val reception = processor.hospitalDetailStateHandler.toReceptionUiState(
                data.toHospitalDetailStatus()
            )
            val reload = reception != ReceptionButtons.DEFAULT
            val receipt = data.isReceipt
            val isLabeledButton = reception.oneButton is
                    ButtonState2.LabeledButtonState.NeedDdocdoc
            collector.emit(
                HospitalDetailEvent.StateUpdate.FetchButton(
                    reception,
                    reload,
                    receipt,
                    isLabeledButton
                )
            )
            collector.emit(HospitalDetailEvent.SideEffect.StartTimer(data.waitingTimer))
            processor.handleError(collector, (favoriteStateFlow as UiState.Error).error)

            // 병원 상태 정보에서 오류가 발생한 경우
        } else if (detailStateFlow is UiState.Error) {
            // 즐겨찾기 정보가 반영된 경우
            if (favoriteStateFlow is UiState.Success<*>) {
                // The status failed but the favorite loaded, so the favorite flag is still applied
                // before the status error is handled.
                val likedByMe =
                    (favoriteStateFlow.data as BookmarkEntity.Response).likedByMe
                collector.emit(HospitalDetailEvent.StateUpdate.FetchFavorite(likedByMe))
                processor.handleError(collector, (detailStateFlow as UiState.Error).error)
                // 두 개의 오류가 발생한 경우
            } else if (favoriteStateFlow is UiState.Error) {
                // Both requests failed. Only the status error is handled, so the favorite error
                // produces no event.
                processor.handleError(collector, (detailStateFlow as UiState.Error).error)
            }
        }
    }
}

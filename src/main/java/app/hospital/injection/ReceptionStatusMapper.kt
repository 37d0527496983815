package app.hospital.injection

import app.hospital.detail.HospitalDetailStatus
import app.reception.ui.ButtonState2.EmptyState
import app.reception.ui.ButtonState2.HealthCheckState
import app.reception.ui.ButtonState2.LabeledButtonState
import app.reception.ui.ReceptionButtons
import app.timer.TimeConverter
import app.timer.TimeFormatter
import com.valdevio.dallalia.feature.hospital.detail.dialog.SelectReceptionPayload
import com.valdevio.dallalia.shared.enumeration.receipt.ReceiptTreatmentState

/**
 * 병원 상세 화면의 예약/접수 상태를 Reception UI 상태로 변환한다.
 */
class ReceptionStatusMapper {

    /**
     * Order matters because the first matching branch wins. Combined flags are checked before
     * single flags, so moving a single-flag branch up would hide the combined layouts.
     */
    fun toReceptionUiState(
        status: HospitalDetailStatus
    ): ReceptionButtons {
        return when {
            // With all three flags, the health check takes the complete slot and the receipt slot
            // holds the combined reception and reservation state.
            status.isReceipt() && status.isReservation() && status.isNme() ->
                ReceptionButtons(
                    complete = HealthCheckState,
                    receipt = LabeledButtonState.ReceiptReservationState(
                        isRealReceipt = status.isRealReceipt(),
                        waitingTimer = status.getWaitingTimer()
                    ),
                    exist = EmptyState
                )

            // Without Nme, the acceptance state moves into the complete slot and the reservation
            // button takes the receipt slot.
            status.isReceipt() && status.isReservation() ->
                ReceptionButtons(
                    complete = toAcceptanceState(status),
                    receipt = LabeledButtonState.TimeReservationState,
                    exist = EmptyState
                )

            status.isNme() && status.isReceipt() ->
                ReceptionButtons(
                    complete = HealthCheckState,
                    receipt = toAcceptanceState(status),
                    exist = EmptyState
                )

            status.isNme() && status.isReservation() ->
                ReceptionButtons(
                    complete = HealthCheckState,
                    receipt = LabeledButtonState.TimeReservationState,
                    exist = EmptyState
                )

            // A single matching flag leaves complete and receipt empty and puts its only button in
            // exist.
            status.isReceipt() ->
                ReceptionButtons(
                    complete = EmptyState,
                    receipt = EmptyState,
                    exist = toAcceptanceState(status)
                )

            status.isReservation() ->
                ReceptionButtons(
                    complete = EmptyState,
                    receipt = EmptyState,
                    exist = LabeledButtonState.TimeReservationState
                )

            status.isNme() ->
                ReceptionButtons(
                    complete = EmptyState,
                    receipt = EmptyState,
                    exist = HealthCheckState
                )

            // The request button appears only when none of the receipt, reservation or Nme flags
            // matched.
            status.getUseReceptionServiceRequest() -> {
                val requestText = "똑닥 도입 요청하기"
                ReceptionButtons(
                    complete = EmptyState,
                    receipt = EmptyState,
                    exist = LabeledButtonState.TitledButtonState(
                        if (status.receptionHopeCount == 0) {
                            requestText
                        } else {
                            requestText + " (${status.receptionHopeCount}건 요청)"
                        }
                    )
                )
            }

            else ->
                ReceptionButtons(
                    complete = EmptyState,
                    receipt = EmptyState,
                    exist = EmptyState
                )
        }
    }

    /**
     * Every result carries isRealReceipt, waitingTimer and nextOpenTime unchanged; only text and
     * hideAllClosedLabel vary. The middle branches apply only when isRealReceipt is false.
     */
    fun toAcceptanceState(
        status: HospitalDetailStatus
    ): LabeledButtonState.ReceiptState2 {

        return when {
            // A value of -1 means there is no waiting timer. Otherwise the timer is converted,
            // formatted and suffixed with " 후 접수".
            status.isRealReceipt() && status.getWaitingTimer() != -1 ->
                LabeledButtonState.ReceiptState2(
                    text = TimeFormatter.formatTime(
                        TimeConverter.toTimeValue(status.getWaitingTimer())
                    ) + " 후 접수",
                    hideAllClosedLabel = false,
                    isRealReceipt = status.isRealReceipt(),
                    waitingTimer = status.getWaitingTimer(),
                    nextOpenTime = status.getNextOpenTime()
                )

            // The closed-day check comes before the before-open and after-close checks, so it wins
            // if several flags are set.
            !status.isRealReceipt() && status.isAllClosed() ->
                LabeledButtonState.ReceiptState2(
                    text = "바로접수 (휴무일)",
                    hideAllClosedLabel = false,
                    isRealReceipt = status.isRealReceipt(),
                    waitingTimer = status.getWaitingTimer(),
                    nextOpenTime = status.getNextOpenTime()
                )

            // A null earliest start time falls back to generic before-start text instead of
            // formatting "null".
            !status.isRealReceipt() && status.isAllAvailableBefore() ->
                LabeledButtonState.ReceiptState2(
                    text = if (status.getEarliestStartTime() == null)
                        "오늘 접수 시작 전"
                    else String.format(
                        "%s부터 접수가능",
                        status.getEarliestStartTime()
                    ),
                    hideAllClosedLabel = false,
                    isRealReceipt = status.isRealReceipt(),
                    waitingTimer = status.getWaitingTimer(),
                    nextOpenTime = status.getNextOpenTime()
                )

            // This is checked before after-close, so a known next open time wins over the
            // closed-for-today text.
            !status.isRealReceipt() && status.getNextOpenTime() != null ->
                LabeledButtonState.ReceiptState2(
                    text = String.format(
                        "%s부터 접수가능",
                        status.getNextOpenTime()
                    ),
                    hideAllClosedLabel = false,
                    isRealReceipt = status.isRealReceipt(),
                    waitingTimer = status.getWaitingTimer(),
                    nextOpenTime = status.getNextOpenTime()
                )

            !status.isRealReceipt() && status.isAllAvailableAfter() ->
                LabeledButtonState.ReceiptState2(
                    text = "오늘 접수 마감",
                    hideAllClosedLabel = false,
                    isRealReceipt = status.isRealReceipt(),
                    waitingTimer = status.getWaitingTimer(),
                    nextOpenTime = status.getNextOpenTime()
                )

            // This is also reached when isRealReceipt is true but the timer is -1. The last two
            // branches differ only in hideAllClosedLabel.
            !status.isAllClosedLabelHidden() ->
                LabeledButtonState.ReceiptState2(
                    text = "바로접수",
                    hideAllClosedLabel = false,
                    isRealReceipt = status.isRealReceipt(),
                    waitingTimer = status.getWaitingTimer(),
                    nextOpenTime = status.getNextOpenTime()
                )

            else ->
                LabeledButtonState.ReceiptState2(
                    text = "바로접수",
                    hideAllClosedLabel = true,
                    isRealReceipt = status.isRealReceipt(),
                    waitingTimer = status.getWaitingTimer(),
                    nextOpenTime = status.getNextOpenTime()
                )
        }
    }

    /**
     * Closed, before-open and after-close each give a message with no positive button, checked in
     * that order.
     */
    fun buildSelectPayload(
        hospitalId: String,
        hospitalTitle: String,
        status: HospitalDetailStatus
    ): SelectReceptionPayload {

        return when {
            status.isAllClosed() ->
                SelectReceptionPayload(
                    hospitalId = hospitalId,
                    hospitalTitle = hospitalTitle,
                    message = "병원 휴무일입니다.",
                    subMessage = "진료일에 다시 바로접수해주세요.",
                    hasPositiveButton = false
                )

            status.isAllAvailableBefore() ->
                SelectReceptionPayload(
                    hospitalId = hospitalId,
                    hospitalTitle = hospitalTitle,
                    message = "오늘 진료 시작 전입니다.",
                    subMessage = if (status.getEarliestStartTime() == null)
                        "진료 시간에 다시 바로접수해주세요."
                    else String.format(
                        "%s부터 바로접수 가능합니다.",
                        status.getEarliestStartTime()
                    ),
                    hasPositiveButton = false
                )

            status.isAllAvailableAfter() ->
                SelectReceptionPayload(
                    hospitalId = hospitalId,
                    hospitalTitle = hospitalTitle,
                    message = "오늘 접수가 마감되었습니다.",
                    subMessage = "진료 시간에 다시 바로접수해주세요.",
                    hasPositiveButton = false
                )

            else -> {
                // The positive button is shown only if at least one treatment is POSSIBILITY, so
                // an empty list hides it.
                val possible = status.getReceiptTreatments()
                    .any {
                        it.state == ReceiptTreatmentState.POSSIBILITY
                    }

                SelectReceptionPayload(
                    hospitalId = hospitalId,
                    hospitalTitle = hospitalTitle,
                    message = "지금 방문할게요.",
                    subMessage = "오늘 진료받고 싶어요.",
                    hasPositiveButton = possible
                )
            }
        }
    }
}

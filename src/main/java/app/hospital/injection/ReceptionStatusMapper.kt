/*
 * Turns a HospitalDetailStatus into button states for the reception area and into the payload for
 * the reception selection dialog. toReceptionUiState picks a button layout from the receipt,
 * reservation and isNME flags, and it calls toAcceptanceState whenever a plain receipt button is
 * needed. buildSelectPayload works on its own and reads only the closed and time-window flags plus
 * the treatment list. The class holds no fields, so each result depends only on the arguments
 * passed in.
 */
package app.hospital.injection

import app.hospital.detail.HospitalDetailStatus
import app.reception.ui.ButtonState2.EmptyState
import app.reception.ui.ButtonState2.HealthCheckState
import app.reception.ui.ButtonState2.LabeledButtonState
import app.reception.ui.ReceptionButtons
import app.timer.formatTime
import com.valdevio.dallalia.feature.hospital.detail.dialog.SelectReceptionPayload
import com.valdevio.dallalia.shared.enumeration.receipt.ReceiptTreatmentState

/**
 * 병원 상세 화면의 예약/접수 상태를 Reception UI 상태로 변환한다.
 */
class ReceptionStatusMapper {

    fun toReceptionUiState(
        status: HospitalDetailStatus
    ): ReceptionButtons {
        // Branches are checked from top to bottom and the first true one wins, so the three-flag
        // case must stay above the two-flag ones; if it moved lower, a status with all three flags
        // would be caught by the receipt-and-reservation branch instead.
        return when {
            // With all three flags set, the right button is built directly from isRealReceipt and
            // waitingTimer, so toAcceptanceState's labels and disabling rules do not apply here.
            status.isReceipt && status.isReservation && status.isNME ->
                ReceptionButtons(
                    leftButton = HealthCheckState,
                    rightButton = LabeledButtonState.ReceiptReservation(
                        isRealReceipt = status.isRealReceipt,
                        waitingTimer = status.waitingTimer
                    ),
                    oneButton = EmptyState
                )

            status.isReceipt && status.isReservation ->
                ReceptionButtons(
                    leftButton = toAcceptanceState(status),
                    rightButton = LabeledButtonState.TimeReservationState,
                    oneButton = EmptyState
                )

            status.isNME && status.isReceipt ->
                ReceptionButtons(
                    leftButton = HealthCheckState,
                    rightButton = toAcceptanceState(status),
                    oneButton = EmptyState
                )

            status.isNME && status.isReservation ->
                ReceptionButtons(
                    leftButton = HealthCheckState,
                    rightButton = LabeledButtonState.TimeReservationState,
                    oneButton = EmptyState
                )

            // A single flag fills only oneButton and leaves both side buttons empty; the same
            // holds for the next two branches.
            status.isReceipt ->
                ReceptionButtons(
                    leftButton = EmptyState,
                    rightButton = EmptyState,
                    oneButton = toAcceptanceState(status)
                )

            status.isReservation ->
                ReceptionButtons(
                    leftButton = EmptyState,
                    rightButton = EmptyState,
                    oneButton = LabeledButtonState.TimeReservationState
                )

            status.isNME ->
                ReceptionButtons(
                    leftButton = EmptyState,
                    rightButton = EmptyState,
                    oneButton = HealthCheckState
                )

            // Reached only when none of receipt, reservation or isNME is set, so the request
            // button never appears beside those buttons.
            status.useReceptionServiceRequest -> {
                val requestText = "똑닥 도입 요청하기"
                ReceptionButtons(
                    leftButton = EmptyState,
                    rightButton = EmptyState,
                    oneButton = LabeledButtonState.NeedDdocdoc(
                        if (status.receptionHopeCount == 0) {
                            requestText
                        } else {
                            // Any nonzero count, including a negative one, is appended in
                            // parentheses; for example, 3 gives the request text followed by " (3건
                            // 요청)".
                            requestText + " (${status.receptionHopeCount}건 요청)"
                        }
                    )
                )
            }

            else ->
                ReceptionButtons(
                    leftButton = EmptyState,
                    rightButton = EmptyState,
                    oneButton = EmptyState
                )
        }
    }

    /**
     * Builds the single receipt button used by toReceptionUiState. Every branch passes
     * isRealReceipt, waitingTimer and nextOpenTime through unchanged, and only the last branch
     * returns an enabled button.
     */
    fun toAcceptanceState(
        status: HospitalDetailStatus
    ): LabeledButtonState.Receipt {

        return when {
            // Any waitingTimer other than -1 shows a countdown label from formatTime. If
            // isRealReceipt is true but the timer is -1, the next four branches are all skipped
            // because they require isRealReceipt to be false, and the result then depends only on
            // hasPossibility.
            status.isRealReceipt && status.waitingTimer != -1 ->
                LabeledButtonState.Receipt(
                    title = formatTime(status.waitingTimer) + " 후 접수",
                    enabled = false,
                    isRealReceipt = status.isRealReceipt,
                    waitingTimer = status.waitingTimer,
                    nextOpenTime = status.nextOpenTime
                )

            // For a non-real receipt the checks run in this order: closed day, before opening, a
            // known nextOpenTime, then after closing. A status that is both after closing and has
            // a nextOpenTime therefore shows the "%s부터 접수가능" label, not the closed-for-today one.
            !status.isRealReceipt && status.allClosed ->
                LabeledButtonState.Receipt(
                    title = "바로접수 (휴무일)",
                    enabled = false,
                    isRealReceipt = status.isRealReceipt,
                    waitingTimer = status.waitingTimer,
                    nextOpenTime = status.nextOpenTime
                )

            // A null earliestStartTime falls back to fixed text; otherwise String.format inserts
            // the value's string form in place of %s.
            !status.isRealReceipt && status.allAvailableBefore ->
                LabeledButtonState.Receipt(
                    title = if (status.earliestStartTime == null)
                        "오늘 접수 시작 전"
                    else String.format(
                        "%s부터 접수가능",
                        status.earliestStartTime
                    ),
                    enabled = false,
                    isRealReceipt = status.isRealReceipt,
                    waitingTimer = status.waitingTimer,
                    nextOpenTime = status.nextOpenTime
                )

            !status.isRealReceipt && status.nextOpenTime != null ->
                LabeledButtonState.Receipt(
                    title = String.format(
                        "%s부터 접수가능",
                        status.nextOpenTime
                    ),
                    enabled = false,
                    isRealReceipt = status.isRealReceipt,
                    waitingTimer = status.waitingTimer,
                    nextOpenTime = status.nextOpenTime
                )

            !status.isRealReceipt && status.allAvailableAfter ->
                LabeledButtonState.Receipt(
                    title = "오늘 접수 마감",
                    enabled = false,
                    isRealReceipt = status.isRealReceipt,
                    waitingTimer = status.waitingTimer,
                    nextOpenTime = status.nextOpenTime
                )

            // Reached when no earlier case applies; hasPossibility only decides whether the same
            // label is enabled.
            !status.hasPossibility ->
                LabeledButtonState.Receipt(
                    title = "바로접수",
                    enabled = false,
                    isRealReceipt = status.isRealReceipt,
                    waitingTimer = status.waitingTimer,
                    nextOpenTime = status.nextOpenTime
                )

            else ->
                LabeledButtonState.Receipt(
                    title = "바로접수",
                    enabled = true,
                    isRealReceipt = status.isRealReceipt,
                    waitingTimer = status.waitingTimer,
                    nextOpenTime = status.nextOpenTime
                )
        }
    }

    /**
     * Unlike toAcceptanceState, this ignores isRealReceipt and waitingTimer and checks closed,
     * before and after in that order, so a status flagged as both closed and after closing gets
     * the closed-day message.
     */
    fun buildSelectPayload(
        hospitalId: String,
        hospitalTitle: String,
        status: HospitalDetailStatus
    ): SelectReceptionPayload {

        return when {
            status.allClosed ->
                SelectReceptionPayload(
                    hospitalId = hospitalId,
                    hospitalTitle = hospitalTitle,
                    title = "병원 휴무일입니다.",
                    description = "진료일에 다시 바로접수해주세요.",
                    enabled = false
                )

            status.allAvailableBefore ->
                SelectReceptionPayload(
                    hospitalId = hospitalId,
                    hospitalTitle = hospitalTitle,
                    title = "오늘 진료 시작 전입니다.",
                    description = if (status.earliestStartTime == null)
                        "진료 시간에 다시 바로접수해주세요."
                    else String.format(
                        "%s부터 바로접수 가능합니다.",
                        status.earliestStartTime
                    ),
                    enabled = false
                )

            status.allAvailableAfter ->
                SelectReceptionPayload(
                    hospitalId = hospitalId,
                    hospitalTitle = hospitalTitle,
                    title = "오늘 접수가 마감되었습니다.",
                    description = "진료 시간에 다시 바로접수해주세요.",
                    enabled = false
                )

            else -> {
                // The option is enabled only if at least one treatment is in POSSIBILITY; an empty
                // receiptTreatments list gives false and disables it. hasPossibility is not
                // consulted here.
                val possible = status.receiptTreatments
                    .any {
                        it.state == ReceiptTreatmentState.POSSIBILITY
                    }

                SelectReceptionPayload(
                    hospitalId = hospitalId,
                    hospitalTitle = hospitalTitle,
                    title = "지금 방문할게요.",
                    description = "오늘 진료받고 싶어요.",
                    enabled = possible
                )
            }
        }
    }
}

/*
 * Turns a hospital reception response into a three-slot button layout and builds the payload for
 * the combined receipt/reservation button. toReceptionState chooses the layout from the isReceipt,
 * isReservation and isNME flags. It calls toWaitingInfo whenever a slot shows the receipt button.
 * toReceptionPayload is called separately, with a ReceiptReservation button made by
 * toReceptionState. The class holds no state.
 */
package app.hospital.visited

import app.reception.ui.ButtonState2
import app.reception.ui.ReceptionButtons
import app.timer.formatTime
import com.valdevio.dallalia.feature.hospital.detail.dialog.SelectReceptionPayload
import com.valdevio.dallalia.shared.model.hospital.AbnormalEntity

/**
 * 접수 상태 매핑 관련 클래스입니다.
 */
class ReceptionStateMapper {

    /**
     * 접수 상태 데이터를 [ReceptionButtons]로 변환하는 함수입니다.
     */
    fun toReceptionState(data: AbnormalEntity.Response): ReceptionButtons = when {
        // Branches are checked top to bottom, so each flag combination must come before its
        // single-flag cases. With all three flags set, the health check and the combined
        // receipt/reservation button fill the first two slots and the third stays empty.
        data.isReceipt && data.isReservation && data.isNME -> {
            ReceptionButtons(
                ButtonState2.HealthCheckState,
                ButtonState2.LabeledButtonState.ReceiptReservation(
                    data.isRealReceipt,
                    data.waitingTimer
                ),
                ButtonState2.EmptyState,
            )
        }

        // Receipt plus reservation without the NME flag lands here: isReceipt=true,
        // isReservation=true, isNME=false gives waiting info, then time reservation, then an empty
        // slot.
        data.isReceipt && data.isReservation -> {
            ReceptionButtons(
                toWaitingInfo(data),
                ButtonState2.LabeledButtonState.TimeReservationState,
                ButtonState2.EmptyState,
            )
        }

        data.isNME && data.isReceipt -> {
            ReceptionButtons(
                ButtonState2.HealthCheckState,
                toWaitingInfo(data),
                ButtonState2.EmptyState,
            )
        }

        data.isNME && data.isReservation -> {
            ReceptionButtons(
                ButtonState2.HealthCheckState,
                ButtonState2.LabeledButtonState.TimeReservationState,
                ButtonState2.EmptyState,
            )
        }

        // When only one flag is set, its button goes into the third slot and the first two stay
        // empty.
        data.isReceipt -> {
            ReceptionButtons(
                ButtonState2.EmptyState,
                ButtonState2.EmptyState,
                toWaitingInfo(data),
            )
        }

        data.isReservation -> {
            ReceptionButtons(
                ButtonState2.EmptyState,
                ButtonState2.EmptyState,
                ButtonState2.LabeledButtonState.TimeReservationState,
            )
        }

        data.isNME -> {
            ReceptionButtons(
                ButtonState2.EmptyState,
                ButtonState2.EmptyState,
                ButtonState2.HealthCheckState,
            )
        }

        else -> {
            // When no flag is set, all three slots are empty.
            ReceptionButtons(
                ButtonState2.EmptyState,
                ButtonState2.EmptyState,
                ButtonState2.EmptyState,
            )
        }
    }

    /**
     * 접수 현황 버튼 정보를 반환하는 함수입니다.
     */
    fun toWaitingInfo(
        response: AbnormalEntity.Response,
    ): ButtonState2.LabeledButtonState.Receipt =
        when {
            // A waitingTimer of -1 is excluded here, so a real receipt with -1 falls through to
            // the final, enabled branch. Any other timer gives a disabled button titled with the
            // formatted countdown. Every branch passes isRealReceipt, waitingTimer and
            // nextOpenTime through unchanged.
            response.isRealReceipt && response.waitingTimer != -1 ->
                ButtonState2.LabeledButtonState.Receipt(
                    "${
                        formatTime(response.waitingTimer)
                    } 후 접수",
                    enabled = false,
                    isRealReceipt = response.isRealReceipt,
                    waitingTimer = response.waitingTimer,
                    nextOpenTime = response.nextOpenTime
                )

            // For a receipt that is not real, a non-null nextOpenTime wins over the plain title.
            // Both of those cases are disabled, so only the final branch gives an enabled button.
            !response.isRealReceipt && response.nextOpenTime != null ->
                ButtonState2.LabeledButtonState.Receipt(
                    title = "${response.nextOpenTime}부터 접수가능",
                    enabled = false,
                    isRealReceipt = response.isRealReceipt,
                    waitingTimer = response.waitingTimer,
                    nextOpenTime = response.nextOpenTime
                )

            !response.isRealReceipt ->
                ButtonState2.LabeledButtonState.Receipt(
                    title = "바로접수",
                    enabled = false,
                    isRealReceipt = response.isRealReceipt,
                    waitingTimer = response.waitingTimer,
                    nextOpenTime = response.nextOpenTime
                )

            else -> ButtonState2.LabeledButtonState.Receipt(
                title = "바로접수",
                enabled = true,
                isRealReceipt = response.isRealReceipt,
                waitingTimer = response.waitingTimer,
                nextOpenTime = response.nextOpenTime
            )
        }

    /**
     * 버튼상태로 [SelectReceptionPayload]값을 반환하는 함수입니다.
     */
    fun toReceptionPayload(
        hospitalId: String,
        hospitalTitle: String,
        waitingTimer: Int,
        button: ButtonState2.LabeledButtonState.ReceiptReservation
    ) =
        when {
            // The two branches differ only in the enabled flag. Enabling needs a real receipt and
            // a passed waitingTimer at least as large as the button's. With a button timer of 300,
            // passing 300 enables it and 299 disables it; a receipt that is not real is always
            // disabled.
            button.isRealReceipt && waitingTimer >= button.waitingTimer -> {
                SelectReceptionPayload(
                    hospitalId = hospitalId,
                    hospitalTitle = hospitalTitle,
                    title = "지금 방문할게요.",
                    description = "오늘 진료받고 싶어요.",
                    enabled = true,
                )
            }
            else -> {
                SelectReceptionPayload(
                    hospitalId = hospitalId,
                    hospitalTitle = hospitalTitle,
                    title = "지금 방문할게요.",
                    description = "오늘 진료받고 싶어요.",
                    enabled = false,
                )
            }
        }
}

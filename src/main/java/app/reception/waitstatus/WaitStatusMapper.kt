/*
 * Builds the next GaugeAnimation for a reception's queue gauge from the gauge state currently on
 * screen. The maximum scales with the largest waiting count, and progress is the current count in
 * the same units. Eligible confirmed contact receipts switch to Calling with a blink when near the
 * front or when timing applies; otherwise they stay Waiting. All other items are drawn full and
 * Inactive.
 */
package app.reception.waitstatus

import com.valdevio.dallalia.shared.enumeration.reception.HospitalMedicalTypeEntity
import com.valdevio.dallalia.shared.model.reception.ReceptionEntity

class WaitStatusMapper {

    fun statusFor(
        currentState: ReceptionGaugeState,
        isShowCloseTime: Boolean,
        scheduleState: BadgeStatus,
        item: ReceptionEntity.Response,
    ): GaugeAnimation {
        // Takes the larger of firstTreatWaitings (0 when null) and displayTreatWaiting, and at
        // least 1, so the maximum is never 0. For example, 8 and 3 give 8, which makes the maximum
        // 800.
        val realWaitCount = (item.firstTreatWaitings ?: 0).coerceAtLeast(item.displayTreatWaiting)
            .coerceAtLeast(1)
        // Each waiting position takes 100 width units of the gauge.
        val maxTotalGaugeWidth = 100 * realWaitCount
        // With a maximum of 800 and displayTreatWaiting 3, progress sits at 300; a count of 0
        // gives an empty gauge.
        val gaugeWidth = 100 * item.displayTreatWaiting
        return if (
            isShowCloseTime &&
            item.type == HospitalMedicalTypeEntity.RECEIPT &&
            item.visitType.isContact() &&
            item.state.isConfirmState
        ) {
            when {
                // Calling applies when five or fewer are waiting, or when an average wait time
                // exists and the schedule is not closed. Coming from Waiting, the blink also
                // includes a color change.
                currentState.animation.color == CallState.Waiting &&
                        item.state.isConfirmState &&
                        (item.displayTreatWaiting <= 5 || (item.avgWaitTime != null && !scheduleState.isClosed)) ->
                    GaugeAnimation.ColorChangeAndBlink(
                        max = maxTotalGaugeWidth,
                        lastProgress = currentState.animation.progress,
                        progress = maxTotalGaugeWidth,
                        color = CallState.Calling,
                    )

                // The same condition, reached from any other color: the gauge only blinks and
                // jumps to full.
                item.state.isConfirmState && (item.displayTreatWaiting <= 5 || (item.avgWaitTime != null && !scheduleState.isClosed)) ->
                    GaugeAnimation.Blink(
                        max = maxTotalGaugeWidth,
                        lastProgress = currentState.animation.progress,
                        progress = maxTotalGaugeWidth,
                        color = CallState.Calling,
                    )

                // Leaving Calling returns to Waiting with no animation, setting progress straight
                // to gaugeWidth.
                currentState.animation.color == CallState.Calling ->
                    GaugeAnimation.None(
                        max = maxTotalGaugeWidth,
                        lastProgress = currentState.animation.progress,
                        progress = gaugeWidth,
                        color = CallState.Waiting,
                    )

                // Starts the gauge animation from 0 instead of from the previous progress.
                currentState.animation.color == CallState.Inactive ->
                    GaugeAnimation.Gauge(
                        max = maxTotalGaugeWidth,
                        lastProgress = 0,
                        progress = gaugeWidth,
                        color = CallState.Waiting,
                    )

                else -> GaugeAnimation.Gauge(
                    max = maxTotalGaugeWidth,
                    lastProgress = currentState.animation.progress,
                    progress = gaugeWidth,
                    color = CallState.Waiting,
                )
            }
        } else {
            // Items that are not eligible show a full gauge in the Inactive color, with no
            // animation.
            GaugeAnimation.None(
                max = maxTotalGaugeWidth,
                lastProgress = currentState.animation.progress,
                progress = maxTotalGaugeWidth,
                color = CallState.Inactive,
            )
        }
    }
}

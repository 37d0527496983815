/*
 * Checks how WaitStatusMapper.statusFor picks the gauge animation for a confirmed receipt. It
 * weighs the gauge's previous animation, a flag, the badge status and the receipt's visit type and
 * waiting count. In every case here, the expected max and progress are the waiting count times one
 * hundred.
 */
package app.reception.waitstatus

import com.google.gson.Gson
import com.valdevio.dallalia.shared.model.reception.ReceptionEntity
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The home's waiting gauge: which animation a confirmed visit receipt plays, from the waiting count and
 * the colour the gauge showed before.
 */
class WaitStatusMapperTest {

    private val mapper = WaitStatusMapper()

    /**
     * Parses through Gson so the fields take their JSON names. treatWaiting and
     * displayTreatWaiting get the same count, and a null avgWaitTime is written as a JSON null.
     */
    private fun receipt(visitType: String, waiting: Int, avgWaitTime: Int? = null): ReceptionEntity.Response =
        Gson().fromJson(
            """{"type":"RECEIPT","state":"RECEIPT_CONFIRM","visitType":"$visitType",
               "treatWaiting":$waiting,"displayTreatWaiting":$waiting,"avgWaitTime":$avgWaitTime}""",
            ReceptionEntity.Response::class.java
        )

    /**
     * The previous gauge is a still None animation, and only its progress and colour vary between
     * tests. Its max of 500 and lastProgress of 0 stay fixed.
     */
    private fun gauge(progress: Int, color: CallState) =
        ReceptionGaugeState.default.copy(animation = GaugeAnimation.None(500, 0, progress, color))

    @Test
    fun fiveOrFewerWaitingTurnsAWaitingGaugeIntoACallingBlink() {
        // Three waiting is five or fewer, so a Waiting gauge turns Calling. lastProgress keeps the
        // old 200 and progress moves to 3 × 100 = 300.
        val animation = mapper.statusFor(gauge(200, CallState.Waiting), true, BadgeStatus.ActiveState, receipt("CONTACT", 3))

        assertEquals(GaugeAnimation.ColorChangeAndBlink(max = 300, lastProgress = 200, progress = 300, color = CallState.Calling), animation)
    }

    @Test
    fun moreWaitingFillsTheGaugeFromZeroAfterAnInactiveGauge() {
        // After an Inactive gauge, lastProgress restarts at 0 instead of keeping the old 500.
        val animation = mapper.statusFor(gauge(500, CallState.Inactive), true, BadgeStatus.ClosedState, receipt("CONTACT", 8))

        assertEquals(GaugeAnimation.Gauge(max = 800, lastProgress = 0, progress = 800, color = CallState.Waiting), animation)
    }

    @Test
    fun aPhoneVisitShowsAFullInactiveGauge() {
        // The count and the previous gauge match the blink case, yet a PHONE visit gives an
        // Inactive None animation.
        val animation = mapper.statusFor(gauge(200, CallState.Waiting), true, BadgeStatus.ActiveState, receipt("PHONE", 3))

        assertEquals(GaugeAnimation.None(max = 300, lastProgress = 200, progress = 300, color = CallState.Inactive), animation)
    }
}

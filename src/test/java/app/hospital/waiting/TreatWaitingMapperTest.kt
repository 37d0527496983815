/*
 * Checks which TreatWaitingState mapWaitingState picks for a treatment, using its waitCountOption
 * string, its waiting count and its average wait time. The map helper builds a
 * TreatmentEntity.Response from just those three values.
 */
package app.hospital.waiting

import com.valdevio.dallalia.domain.entity.hospital.state.TreatWaitingState
import com.valdevio.dallalia.shared.model.hospital.TreatmentEntity
import org.junit.Assert.assertEquals
import org.junit.Test

/** The waiting badge a hospital's treatment shows (HospitalBindings.bindWaitCount). */
class TreatWaitingMapperTest {

    private val mapper = TreatWaitingMapper()

    private fun map(option: String, waiting: Int, avg: Double = 0.0) =
        mapper.mapWaitingState(TreatmentEntity.Response(avgWaitTime = avg, treatWaiting = waiting, waitCountOption = option))

    @Test
    fun waitCountShowsTheCountOrImmediateWhenNobodyWaits() {
        assertEquals(TreatWaitingState.Count("대기<br><b>3명</b>"), map("WAIT_COUNT", 3))
        // With nobody waiting, WAIT_COUNT gives ImmediateTreatment rather than a count of 0.
        assertEquals(TreatWaitingState.ImmediateTreatment, map("WAIT_COUNT", 0))
    }

    @Test
    fun underFiveShowsTheDefaultUpToFiveAndTheCountAbove() {
        // UNDER_FIVE hides the count at exactly 5 and shows it from 6.
        assertEquals(TreatWaitingState.Default, map("UNDER_FIVE", 5))
        assertEquals(TreatWaitingState.Count("대기<br><b>6명</b>"), map("UNDER_FIVE", 6))
    }

    @Test
    fun waitTimeRoundsTheMinutesUp() {
        // 3 waiting at an average of 2.5 minutes is 7.5 minutes, which the expected badge rounds
        // up to 8. With 0 waiting, the average is ignored and the result is ImmediateTreatment.
        assertEquals(TreatWaitingState.Time("대기<br><b>8분</b>"), map("WAIT_TIME", 3, avg = 2.5))
        assertEquals(TreatWaitingState.ImmediateTreatment, map("WAIT_TIME", 0, avg = 2.5))
    }

    @Test
    fun noneShowsNothing() {
        assertEquals(TreatWaitingState.None, map("NONE", 4))
    }

    @Test(expected = IllegalArgumentException::class)
    fun anUnknownOptionFailsTheMapping() {
        // An option outside the four known ones is expected to throw, not to fall back to a
        // default state.
        map("SOMETHING_ELSE", 1)
    }
}

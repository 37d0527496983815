/*
 * Fixes Joda-Time's clock and checks the close-time badge that ReceptionScheduleHelper derives
 * from a reception's schedule.
 */
package app.impl

import app.reception.waitstatus.BadgeStatus
import com.google.gson.Gson
import com.valdevio.dallalia.shared.model.reception.ReceptionEntity
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/** The home reception card's break badge: the minutes left before the hospital closes. */
class ReceptionScheduleHelperTest {

    /**
     * Restores the system clock after each test, so the fixed time does not leak into other tests.
     */
    @After
    fun tearDown() = DateTimeUtils.setCurrentMillisSystem()

    @Test
    fun twentyMinutesBeforeClosingTheBadgeCountsTwentyMinutes() {
        // At 17:40, with endTime 18:00 and empty lunch and dinner blocks, 20 minutes remain. The
        // assert below expects exactly CloseTimeSoon(20).
        DateTimeUtils.setCurrentMillisFixed(DateTime(2024, 1, 3, 17, 40).millis)
        val reception = Gson().fromJson(
            """{"_id":"r1","schedule":{"endTime":"18:00","lunch":{},"dinner":{}}}""",
            ReceptionEntity.Response::class.java
        )

        assertEquals(BadgeStatus.TimeRemaining.CloseTimeSoon(20), ReceptionScheduleHelper().toReceptionState(reception))
    }
}

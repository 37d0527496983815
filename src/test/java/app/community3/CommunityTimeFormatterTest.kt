/*
 * Checks CommunityTimeFormatter.convert, which takes a creation time and a current time as ISO
 * strings and returns a CommunityTimeType with its Korean label. There is one sample per unit,
 * from NOW up to YEAR.
 */
package app.community3

import com.valdevio.dallalia.shared.enumeration.community.CommunityTimeType
import org.junit.Assert.assertEquals
import org.junit.Test

/** The relative time shown on each community notification row. */
class CommunityTimeFormatterTest {

    private val formatter = CommunityTimeFormatter()
    private val created = "2026-03-01T10:00:00.000+09:00"

    @Test
    fun relativeTimeFollowsTheThresholds() {
        // Thirty minutes after creation still counts as NOW, and 31 minutes is the first MINUTE
        // case on the next line.
        assertEquals(CommunityTimeType.NOW("방금"), formatter.convert(created, "2026-03-01T10:30:00.000+09:00"))
        assertEquals(CommunityTimeType.MINUTE("31분 전"), formatter.convert(created, "2026-03-01T10:31:00.000+09:00"))
        assertEquals(CommunityTimeType.HOUR("5시간 전"), formatter.convert(created, "2026-03-01T15:00:00.000+09:00"))
        assertEquals(CommunityTimeType.DAY("7일 전"), formatter.convert(created, "2026-03-08T10:00:00.000+09:00"))
        // Days 8..30 show whole weeks, days 31..364 whole months.
        assertEquals(CommunityTimeType.WEEK("2주 전"), formatter.convert(created, "2026-03-16T10:00:00.000+09:00"))
        // March 1 to May 5 is 65 days, which is shown as 2 months.
        assertEquals(CommunityTimeType.MONTH("2달 전"), formatter.convert(created, "2026-05-05T10:00:00.000+09:00"))
        // Exactly 366 days later is shown as 1 year.
        assertEquals(CommunityTimeType.YEAR("1년 전"), formatter.convert(created, "2027-03-02T10:00:00.000+09:00"))
    }
}

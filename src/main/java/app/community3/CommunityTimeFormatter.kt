/*
 * Turns a creation timestamp, parsed with Joda's ISO parser, into a CommunityTimeType bucket
 * carrying a ready-made relative-time label, measured against a given current time or the clock.
 */
package app.community3

import timeformat.CommunityTimeConverter
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Hours
import org.joda.time.Minutes
import org.joda.time.Months
import org.joda.time.Weeks
import org.joda.time.Years
import com.valdevio.dallalia.shared.enumeration.community.CommunityTimeType

class CommunityTimeFormatter : CommunityTimeConverter {

    override fun convert(createdAt: String, currentTime: String?): CommunityTimeType {
        val parseTime = DateTime.parse(createdAt)

        // A null or empty currentTime falls back to DateTime.now(), so only a supplied value makes
        // the result repeatable.
        val compareTime = if (!currentTime.isNullOrEmpty()) {
            DateTime.parse(currentTime)
        } else DateTime.now()

        // Each Joda difference counts whole elapsed units, truncated, so 59 seconds gives 0
        // minutes.
        val minutesDiff = Minutes.minutesBetween(parseTime, compareTime).minutes
        val hoursDiff = Hours.hoursBetween(parseTime, compareTime).hours
        val daysDiff = Days.daysBetween(parseTime, compareTime).days
        val weekDiff = Weeks.weeksBetween(parseTime, compareTime).weeks
        val monthDiff = Months.monthsBetween(parseTime, compareTime).months
        val yearDiff = Years.yearsBetween(parseTime, compareTime).years

        // Branches are tried top to bottom; e.g. 90 minutes gives minutesDiff 90 and hoursDiff 1,
        // so it lands in HOUR.
        return when {
            minutesDiff < 31 -> CommunityTimeType.NOW("방금")
            minutesDiff < 60 -> CommunityTimeType.MINUTE(("${minutesDiff}분 전"))
            hoursDiff < 24 -> CommunityTimeType.HOUR(("${hoursDiff}시간 전"))
            // A 10-day gap fails here and falls to the next branch, which labels it with weekDiff,
            // here 1.
            daysDiff < 8 -> CommunityTimeType.DAY(("${daysDiff}일 전"))
            (daysDiff) < 31 -> CommunityTimeType.WEEK(("${weekDiff}주 전"))
            daysDiff < 365 -> CommunityTimeType.MONTH(("${monthDiff}달 전"))
            else -> CommunityTimeType.YEAR(("${yearDiff}년 전"))
        }
    }
}

package util

import com.valdevio.dallalia.presentation.model.DayOfWeek
import org.joda.time.DateTime
import java.util.Locale

object DateFormatter {

    /**
     * Whether the hospital is open now. A closed day (holiday = true) is never open. Otherwise
     * today's entry is schedule[dayOfWeek - 1] (Monday first, as the schedule lists the week), and
     * the hospital is open from its "HH:mm" start time until, but not at, its end time. A missing
     * entry or time, or one that doesn't read as "HH:mm", counts as closed.
     */
    @JvmStatic
    fun checkOpen(schedule: List<DayOfWeek>?, holiday: Boolean): Boolean {
        if (holiday) return false
        val now = DateTime()
        val today = schedule?.getOrNull(now.dayOfWeek - 1) ?: return false
        val start = minutesOfDay(today.startTime) ?: return false
        val end = minutesOfDay(today.endTime) ?: return false
        val current = now.minuteOfDay
        return current >= start && current < end
    }

    private fun minutesOfDay(time: String?): Int? {
        val parts = time?.trim()?.split(":") ?: return null
        if (parts.size < 2) return null
        val hour = parts[0].toIntOrNull() ?: return null
        val minute = parts[1].toIntOrNull() ?: return null
        return hour * 60 + minute
    }

    /** The date's day of the week by its short Korean name ("월" .. "일"), as the week's day cells show it. */
    @JvmStatic
    fun formatWeekDay(date: DateTime): String = date.dayOfWeek().getAsShortText(Locale.KOREAN)
}

package util

import app.shared.datetime.formatWith
import app.shared.datetime.withHourMinute
import app.shared.datetime.withTime
import com.valdevio.dallalia.presentation.common.util.DateTimePattern
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

/**
 * The screens' date formatter (also imported as va.DateFormatter2 and formatter.DateFormatter2).
 * Display texts use the project's DateTimePattern table; request values use the server's
 * "yyyy-MM-dd" / "HH:mm" forms. A null date formats to "".
 */
object DateFormatter2 {

    /** A date shown on its own line, e.g. "2026.12.15". */
    @JvmStatic
    fun format(date: DateTime?): String = formatWith(date, DateTimePattern.YYYY_MM_DD_DOT.value)

    @JvmStatic
    fun format(date: DateTime?, pattern: String): String = formatWith(date, pattern)

    /** The pediatric records' date, "yyyy/MM/dd"; the screens parse it back with that pattern. */
    @JvmStatic
    fun formatDate(date: DateTime?): String = formatWith(date, DateTimePattern.YYYY_MM_DD_SLASH.value)

    @JvmStatic
    fun formatDate(date: DateTime?, pattern: String): String = formatWith(date, pattern)

    @JvmStatic
    fun formatDateTime(date: DateTime?): String = formatWith(date, DateTimePattern.YYYY_MM_DD_A_HH_MM.value)

    @JvmStatic
    fun formatTime(date: DateTime?): String = formatWith(date, DateTimePattern.A_HH_MM.value)

    /** The start and end of a period, "MM/dd~MM/dd". */
    @JvmStatic
    fun formatShortDate(date: DateTime?): String = formatWith(date, "MM/dd")

    @JvmStatic
    fun formatReservationDate(date: LocalDate?): String = formatLocalDate(date)

    @JvmStatic
    fun formatCheckedDate(date: LocalDate?): String = formatLocalDate(date)

    private fun formatLocalDate(date: LocalDate?): String =
        date?.toString(DateTimeFormat.forPattern(DateTimePattern.YYYY_MM_DD_SLASH.value)) ?: ""

    @JvmStatic
    fun toDisplayDateTime(date: DateTime?): String = formatWith(date, DateTimePattern.YYYY_MM_DD_E_A_HH_MM.value)

    @JvmStatic
    fun toDisplayDate(date: DateTime?): String = formatWith(date, DateTimePattern.YYYY_MM_DD_E.value)

    @JvmStatic
    fun toDisplayTime(date: DateTime?): String = formatWith(date, DateTimePattern.A_HH_MM.value)

    /** "<M월 d일>" of "<date>(<weekday>) 진료 예약 가능 시간". */
    @JvmStatic
    fun toDateText(date: DateTime?): String = formatWith(date, DateTimePattern.M_D_KOREAN.value)

    /** "<a h>" of "<time>시부터", e.g. "오후 2". */
    @JvmStatic
    fun toTime12Format(date: DateTime?): String = formatWith(date, "a h")

    /** The calendar's day key, the server's "yyyy-MM-dd" of ReservationSchedule.date. */
    @JvmStatic
    fun toDateString(date: DateTime?): String = formatWith(date, DateTimePattern.YYYY_MM_DD_HYPHEN.value)

    @JvmStatic
    fun toRequestDate(date: DateTime?): String = formatWith(date, DateTimePattern.YYYY_MM_DD_HYPHEN.value)

    @JvmStatic
    fun toDateParam(date: DateTime?): String = formatWith(date, DateTimePattern.YYYY_MM_DD_HYPHEN.value)

    @JvmStatic
    fun toTimeParam(date: DateTime?): String = formatWith(date, DateTimePattern.HH_MM.value)

    /** The day at the "HH:mm" time; null without a day or time. */
    @JvmStatic
    fun withTime(date: DateTime?, time: String?): DateTime? =
        if (time.isNullOrEmpty()) null else date.withHourMinute(time)

    /** The day at the "HH" hour, minute 0. */
    @JvmStatic
    fun withHour(date: DateTime?, hour: String?): DateTime? =
        if (hour.isNullOrEmpty()) null else date.withTime(hour)

    /** The day at the "HH:mm" time. */
    @JvmStatic
    fun withMinute(date: DateTime?, time: String?): DateTime? =
        if (time.isNullOrEmpty()) null else date.withHourMinute(time)
}

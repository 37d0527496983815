/*
 * Formats Joda DateTime values into display strings through formatWith, one extension per
 * DateFormat2 pattern, and also parses text, replaces hours and minutes, and compares calendar
 * days. Each call builds a fresh Joda formatter from the pattern string. The java.text formatters
 * and regexes declared first are shared module-level values that TimeFormatType wraps for
 * time-string conversion. The DateUtils object forwards to the extensions for callers that prefer
 * a static-style call.
 */
package app.shared.datetime

import java.text.SimpleDateFormat
import java.util.Locale

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.IllegalInstantException
import org.joda.time.format.DateTimeFormat

/**
 * Created once with Locale.KOREA and reused by every TimeFormatType conversion.
 */
val hourMinuteFormat = SimpleDateFormat(DateFormat2.HH_MM.value, Locale.KOREA)

val amPmHourMinuteFormat = SimpleDateFormat(DateFormat2.A_HH_MM.value, Locale.KOREA)

/**
 * Used with Regex.matches, so the whole string must fit: "9:05" and "23:59" match, while "24:00"
 * and "9:5" do not.
 */
val hourMinuteRegex = Regex("([01]?[0-9]|2[0-3]):[0-5][0-9]")

/**
 * Requires 오전 or 오후 first, then at most one whitespace character, then the same hour:minute shape,
 * so hours up to 23 pass even after the marker.
 */
val amPmHourMinuteRegex = Regex("(오전|오후)(\\s)?([01]?[0-9]|2[0-3]):[0-5][0-9]")

/**
 * Like every toX extension here, this formats in the receiver's own zone. Because the receiver is
 * non-null it never yields the empty string. Text fields follow the JVM default locale, since the
 * Joda formatter is given none.
 */
fun DateTime.toDateWeekday(): String = formatWith(this, DateFormat2.YYYY_MM_DD_E.value)

fun DateTime.toDateTimeWeekdayAmPm(): String = formatWith(this, DateFormat2.YYYY_MM_DD_E_A_HH_MM.value)

fun DateTime.toAmPmTime(): String = formatWith(this, DateFormat2.A.value)

fun DateTime.toMonthDay(): String = formatWith(this, DateFormat2.M_D_KOREAN.value)

fun DateTime.toDateDot(): String = formatWith(this, DateFormat2.YYYY_MM_DD_DOT.value)

fun DateTime.toDateTimeDotAmPm(): String = formatWith(this, DateFormat2.YYYY_MM_DD_DOT_A_HH_MM.value)

fun DateTime.toDateTimeDotWeekdayAmPm(): String = formatWith(this, DateFormat2.YYYY_MM_DD_DOT_E_A_HH_MM.value)

fun DateTime.toDateDotWeekday(): String = formatWith(this, DateFormat2.YYYY_MM_DD_DOT_E.value)

fun DateTime.toDateTimeSeconds(): String = formatWith(this, DateFormat2.YYYY_MM_DD_HH_MM_SS.value)

fun DateTime.toYyyyMmDdSlash(): String = formatWith(this, DateFormat2.YYYY_MM_DD_SLASH.value)

fun DateTime.toAmPmHourMinute(): String = formatWith(this, DateFormat2.A_HH_MM.value)

fun DateTime.toAmPmHourMinuteShort(): String = formatWith(this, DateFormat2.A_H_MM.value)

fun DateTime.toMmDd(): String = formatWith(this, DateFormat2.MM_DD.value)

fun DateTime.toYyyyMmDd(): String = formatWith(this, DateFormat2.YYYY_MM_DD.value)

fun DateTime.toYyMmDd(): String = formatWith(this, DateFormat2.YY_MM_DD.value)

fun DateTime.toHyphenDate(): String = formatWith(this, DateFormat2.YYYY_MM_DD_HYPHEN.value)

fun DateTime.toHourMinute(): String = formatWith(this, DateFormat2.HH_MM.value)

fun DateTime.toDateTimeMinutes(): String = formatWith(this, DateFormat2.YYYY_MM_DD_HH_MM.value)

fun DateTime.toTwelveHourFormat(): String = formatWith(this, DateFormat2.H_MM_12_FORMAT.value)

fun DateTime.toAmPmHour(): String = formatWith(this, DateFormat2.A_HH.value)

fun DateTime.toAmPmHours(): String = formatWith(this, DateFormat2.A_H_HOURS.value)

fun DateTime.toTwelveHourMinute(): String = formatWith(this, DateFormat2.HH_MM_12_FORMAT.value)

fun DateTime.toYyMmDdDot(): String = formatWith(this, DateFormat2.YY_MM_DD_DOT.value)

fun DateTime.toKoreanYearMonth(): String = formatWith(this, DateFormat2.YYYY_M_KOREAN.value)

fun DateTime.toKoreanYearMonthPadded(): String = formatWith(this, DateFormat2.YYYY_MM_KOREAN.value)

fun DateTime.toKoreanFullDate(): String = formatWith(this, DateFormat2.YYYY_MM_DD_KOREAN.value)

/**
 * Hour 0 counts as not evening.
 */
fun DateTime.isEvening(): Boolean = hourOfDay in 18..23 // 18 ~ 24

/**
 * Fields are compared in each value's own zone, and the default argument is read from
 * DateTime.now() on every call.
 */
fun DateTime.isSameDate(date: DateTime = DateTime.now()): Boolean = year == date.year && monthOfYear == date.monthOfYear && dayOfMonth == date.dayOfMonth

/**
 * Joda parses in the default zone and throws IllegalInstantException when that local time does not
 * exist there, such as in a daylight-saving gap. Any other parse failure propagates to the caller.
 */
fun String.parseDateTime(pattern: DateFormat2): DateTime {
    try {
        return DateTime.parse(this, DateTimeFormat.forPattern(pattern.value))
    } catch (e: IllegalInstantException) {
        // Falls back to java.time, taking the start of that day in UTC
        val javaDate = java.time.LocalDate.parse(this, java.time.format.DateTimeFormatter.ofPattern(pattern.value))
        // Any time of day in the text is dropped. The result sits in the default zone, so its
        // displayed hour need not be midnight.
        return DateTime(javaDate.atStartOfDay(java.time.ZoneId.of("UTC")).toInstant().toString())
    }
}

/**
 * A null date yields an empty string instead of throwing.
 */
fun formatWith(date: DateTime?, pattern: String): String = date?.toString(DateTimeFormat.forPattern(pattern)) ?: ""

/**
 * Only the hour comes from time, and minutes reset to 0 while seconds and milliseconds stay as
 * they were. withZone keeps the instant and changes only its display zone. A null receiver returns
 * null, and unparsable time throws.
 */
fun DateTime?.withTime(time: String): DateTime? {
    return if (this == null) null else withHourOfDay(DateTime.parse(time, DateTimeFormat.forPattern(DateFormat2.HH.value)).hourOfDay)
        .withMinuteOfHour(0)
        .withZone(DateTimeZone.getDefault())
}

/**
 * Copies both hour and minute from time; seconds and milliseconds still come from the receiver.
 */
fun DateTime?.withHourMinute(time: String): DateTime? {
    return if (this == null) null else {
        val source = DateTime.parse(time, DateTimeFormat.forPattern(DateFormat2.HH_MM.value))
        withHourOfDay(source.hourOfDay)
            .withMinuteOfHour(source.minuteOfHour)
            .withZone(DateTimeZone.getDefault())
    }
}

/**
 * The same formatters, called as DateUtils.toXxx(date) by the screens that do not import the
 * extensions.
 */
object DateUtils {
    fun toDateWeekday(date: DateTime): String = date.toDateWeekday()
    fun toDateTimeWeekdayAmPm(date: DateTime): String = date.toDateTimeWeekdayAmPm()
    fun toAmPmTime(date: DateTime): String = date.toAmPmTime()
    /**
     * Forwards to toMonthDay under a different name.
     */
    fun toMonthDayKorean(date: DateTime): String = date.toMonthDay()
    fun toDateDot(date: DateTime): String = date.toDateDot()
    fun toDateTimeDotWeekdayAmPm(date: DateTime): String = date.toDateTimeDotWeekdayAmPm()
    fun toDateDotWeekday(date: DateTime): String = date.toDateDotWeekday()
    fun toDateTimeSeconds(date: DateTime): String = date.toDateTimeSeconds()
    fun toYyyyMmDdSlash(date: DateTime): String = date.toYyyyMmDdSlash()
    fun toAmPmHourMinute(date: DateTime): String = date.toAmPmHourMinute()
    fun toAmPmHourMinuteShort(date: DateTime): String = date.toAmPmHourMinuteShort()
    fun toYyyyMmDd(date: DateTime): String = date.toYyyyMmDd()
    fun toYyMmDd(date: DateTime): String = date.toYyMmDd()
    fun toHyphenDate(date: DateTime): String = date.toHyphenDate()
    fun toHourMinute(date: DateTime): String = date.toHourMinute()
    fun toDateTimeMinutes(date: DateTime): String = date.toDateTimeMinutes()
    fun toTwelveHourFormat(date: DateTime): String = date.toTwelveHourFormat()
    fun toAmPmHours(date: DateTime): String = date.toAmPmHours()
    fun toYyMmDdDot(date: DateTime): String = date.toYyMmDdDot()
    fun toKoreanYearMonth(date: DateTime): String = date.toKoreanYearMonth()
    fun toKoreanFullDate(date: DateTime): String = date.toKoreanFullDate()
    fun parseDateTime(text: String, pattern: DateFormat2): DateTime = text.parseDateTime(pattern)
    /**
     * Passes a null date through as null.
     */
    fun withHourMinute(date: DateTime?, time: String): DateTime? = date.withHourMinute(time)
}

/** Whether the time falls on today's date, in its own time zone. */
fun DateTime.isToday(): Boolean = toLocalDate() == DateTime.now(zone).toLocalDate()

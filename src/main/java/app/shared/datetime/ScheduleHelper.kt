/*
 * Holds schedule and date helpers: converting hour:minute strings between the TIMES_12 and
 * TIMES_24 forms, deriving ages and birth dates from digit strings, and wording durations and
 * weekdays in Korean. It also reads today's entry from a weekly DayOfWeekEntity list. Each
 * "current" value is read fresh from DateTime.now() in the default zone.
 */
package app.shared.datetime

import com.valdevio.dallalia.shared.model.day.DayOfWeekEntity

import kotlin.math.ceil

import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

object ScheduleHelper {
    /**
     * If time already matches conversionType, it is parsed with that type's format and reprinted
     * in the TIMES_12 format. Otherwise it is parsed as TIMES_12 and reprinted in conversionType's
     * format. Null gives "", and text the chosen parser rejects throws ParseException.
     */
    fun convertTimeFormat(time: String?, conversionType: TimeFormatType): String {
        return if (time == null) {
            ""
        } else if (conversionType.matches(time)) {
            TimeFormatType.TIMES_12.format.format(conversionType.format.parse(time))
        } else {
            conversionType.format.format(TimeFormatType.TIMES_12.format.parse(time))
        }
    }

    /**
     * birthDate must start with eight digits in year-month-day order, and null or empty returns
     * -1. Born on month 5 day 20 and checked on month 3 day 1, 520 > 301, so one year is
     * subtracted; on the birthday itself it is not.
     */
    fun calculateAge(birthDate: String?): Int {
        val current = DateTime.now()
        val year = current.year
        val month = current.monthOfYear  // 1~12
        val day = current.dayOfMonth

        if (birthDate.isNullOrEmpty()) return -1

        val birthYear = birthDate.substring(0, 4).toInt()
        val birthMonth = birthDate.substring(4, 6).toInt()
        val birthDay = birthDate.substring(6, 8).toInt()

        var age = year - birthYear
        if (birthMonth * 100 + birthDay > month * 100 + day) {
            age--
        }
        return age
    }

    /**
     * Minutes are rounded up first: 0.4 gives "1분", 125.3 gives "2시간 6분", and 120.0 gives "2시간".
     * Only exactly 0.0 returns zeroComplete.
     */
    fun formatMinutes(time: Double, zeroComplete: String = "바로가능"): String {
        val minute = ceil(time).toInt()
        val hour = minute / 60
        val leftMinute = minute % 60
        return if (time == 0.0) zeroComplete
        else if (minute < 60)
            "${minute}분"
        else if (leftMinute == 0)
            "${hour}시간"
        else
            "${hour}시간 ${leftMinute}분"
    }

    fun dayOfWeekKor(dayOfWeekEng: String): String {
        return when (dayOfWeekEng.lowercase()) {
            "monday" -> {
                "월요일"
            }
            "tuesday" -> {
                "화요일"
            }
            "wednesday" -> {
                "수요일"
            }
            "thursday" -> {
                "목요일"
            }
            "friday" -> {
                "금요일"
            }
            "saturday" -> {
                "토요일"
            }
            "sunday" -> {
                "일요일"
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Numbering follows Joda's dayOfWeek; any other number gives "".
     */
    fun koreanWeekdayChar(weekdayIndex: Int): String =
        when (weekdayIndex) {
            1 -> "월"
            2 -> "화"
            3 -> "수"
            4 -> "목"
            5 -> "금"
            6 -> "토"
            7 -> "일"
            else -> ""
        }

    /**
     * Uses index 7 for nextWeek and 0–6 otherwise, so the list needs at least eight entries when
     * nextWeek is set, or list[index] throws.
     */
    fun findDayResponse(list: List<DayOfWeekEntity.Response>?, nextWeek: Boolean): DayOfWeekEntity.Response? {
        if (list == null) return null
        val index = if (nextWeek) 7 else currentDayOfWeekIndex()
        return list[index]
    }

    fun describeSchedule(list: List<DayOfWeekEntity.Response>?, nextWeek: Boolean): String {
        if (list.isNullOrEmpty()) return ""
        val day = findDayResponse(list, nextWeek)
        if (day?.startTime != null && day.endTime != null) {
            val workDayOfWeek = day.parseDayOfWeekKOR()
            return "$workDayOfWeek ${day.startTime} ~ ${day.endTime}"
        } else {
            return ""
        }
    }

    fun todayCompactDate(): String {
        val year = currentYear()
        val month = "%02d".format(currentMonth())
        val day = "%02d".format(currentDay())
        return "$year$month$day"
    }

    fun residentNumberToBirthDate(
        residentRegistrationNumber: String
    ): String {
        // The last digit picks the century: 1, 5, 2 and 6 give "19", and any other digit gives
        // "20".
        val secondCenturyNumberList = listOf(1, 5, 3, 7)
        val thirdCenturyNumberList = listOf(2, 6, 4, 8)

        // Non-digits are dropped, and an input with no digit makes last() throw.
        val sanitizedRegisterNumber = residentRegistrationNumber.filter { it.isDigit() }
        val second = sanitizedRegisterNumber.last()
        val century = when (second) { // 마지막 숫자가 1, 2, 5, 6이면 1900년대생, 나머지는 2000년대생
            secondCenturyNumberList.first().digitToChar() -> "19"
            secondCenturyNumberList[1].digitToChar() -> "19"
            thirdCenturyNumberList.first().digitToChar() -> "19"
            thirdCenturyNumberList[1].digitToChar() -> "19"
            else -> "20"
        }
        // Seven digits ending in 3 become "20" followed by the first six digits.
        return century + sanitizedRegisterNumber.take(sanitizedRegisterNumber.lastIndex)
    }

    fun isSameDay(firstDateTime: DateTime, second: DateTime?): Boolean {
        return if (second == null) false
        else firstDateTime.year == second.year && firstDateTime.monthOfYear == second.monthOfYear && firstDateTime.dayOfMonth == second.dayOfMonth
    }

    /**
     * Reprints the first eight characters with slashes. An invalid month or day throws from the
     * DateTime constructor.
     */
    fun toFormattedDate(dateString: String?): String? {
        return if (dateString.isNullOrEmpty()) null else {
            val year = dateString.substring(0, 4).toInt()
            val month = dateString.substring(4, 6).toInt()
            val day = dateString.substring(6, 8).toInt()
            val dateTime = DateTime(year, month, day, 0, 0, DateTimeZone.UTC)
            dateTime.toLocalDate().toString(DateTimeFormat.forPattern("yyyy/MM/dd"))
        }
    }

    fun currentMonth() = DateTime.now().monthOfYear

    fun currentYear() = DateTime.now().year

    /**
     * 월 1, 화 2, 수 3, 목 4, 금 5, 토 6, 일 7
     */
    fun currentDayOfWeek() = DateTime.now().dayOfWeek

    /**
     * Both sides are cut to midnight, so the result is true only for a day after today; today and
     * earlier days give false.
     */
    fun isBeforeToday(dateTime: DateTime): Boolean {
        val date = dateTime.withTime(0, 0, 0, 0)
        val today = DateTime.now().withTime(0, 0, 0, 0).millis
        return DateTimeUtils.getInstantMillis(date) > today
    }

    /**
     * 월이 0, 화가 1...
     */
    fun currentDayOfWeekIndex(): Int {
        return currentDayOfWeek() - 1
    }

    fun currentDay() = DateTime.now().dayOfMonth

    /**
     * True only while now lies strictly between the two ISO-parsed instants.
     */
    fun isValidTimeRange(startTime: String, endTime: String): Boolean {
        val start = DateTime(startTime)
        val end = DateTime(endTime)

        return start.isBeforeNow && end.isAfterNow
    }
}

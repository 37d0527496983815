/*
 * Computes ages, month counts and day counts from yyyyMMdd birth-date strings against the current
 * clock, and builds an age label from them. lengthOf turns 6- or 8-digit input into a full date
 * through toFullBirthDate, which adds a century and runs validateBirthDate. Any rejected input
 * comes back as -1, and isBlankValue answers false for it. joinValues and trimValue cut the first
 * eight characters directly, with no validation, so they need an 8-digit date already. format3
 * shows a month count below 36 months and a year count from 36 on.
 */
package app.impl

import app.shared.datetime.ScheduleHelper
import app.config.StringFormatter
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.format.DateTimeFormat

class AgeCalculator : StringFormatter {
    override fun lengthOf(birthDate: String?): Int {
        // A null from normalization (wrong length, date out of range, or unparsable) becomes the
        // -1 sentinel here.
        val calculateTargetDate = toFullBirthDate(birthDate) ?: return -1   // 检查是否是 6位or8位
        val year = calculateTargetDate.substring(0,4).toInt()   // 년
        val month = calculateTargetDate.substring(4,6).toInt()  // 월
        val day = calculateTargetDate.substring(6,8).toInt()    // 일
        return calculateAgeYears(year,month,day)
    }
    /**
     * Whole months from the birth date to referenceDate, or to now when it is null. Input shorter
     * than eight characters throws StringIndexOutOfBoundsException, and non-digits throw
     * NumberFormatException.
     */
    override fun joinValues(birthDate: String, referenceDate: String?): Int {
        val year = birthDate.substring(0,4).toInt()
        val month = birthDate.substring(4,6).toInt()
        val day = birthDate.substring(6,8).toInt()
        return countMonthsBetween(year, month, day, referenceDate)
    }

    override fun format3(compareDate: String): String {
        val months = joinValues(compareDate, null)
        // For example, 35 months gives "35개월", while 40 months gives "만 3세" with the year count
        // taken from lengthOf.
        return if (months >= 36) "만 ${lengthOf(compareDate)}세" else "${months}개월"
    }

    override fun isBlankValue(birthDate: String?): Boolean {
        val age = lengthOf(birthDate)
        if (age == -1) return false
        // Both bounds are inclusive, so ages 18 and 65 return true while 19 and 64 return false.
        return age <= 18 || age >= 65
    }
    /**
     * Inclusive day count: the birth date is read as UTC midnight and today comes from the default
     * zone, so being born today gives 1 and yesterday gives 2.
     */
    override fun trimValue(birthDate: String): Int {
        val year = birthDate.substring(0, 4).toInt()
        val month = birthDate.substring(4, 6).toInt()
        val day = birthDate.substring(6, 8).toInt()
        val startTime =
            DateTime(year, month, day, 0, 0, 0, 0, DateTimeZone.UTC).toLocalDate()
        val endTime = DateTime.now().toLocalDate()
        return Days.daysBetween(startTime, endTime).days + 1
    }
    private fun countMonthsBetween(
        year: Int,
        month: Int,
        day: Int,
        referenceDate: String?,
    ): Int {
        // A non-null referenceDate must match yyyy/MM/dd; any other form makes DateTime.parse
        // throw.
        val current = when (referenceDate){
            null -> DateTime.now()
            else -> DateTime.parse(
                referenceDate,
                DateTimeFormat.forPattern("yyyy/MM/dd")
            )
        }
        val curYear = current.year
        val curMonth = current.monthOfYear
        val curDay = current.dayOfMonth

        // For example, born 2020-05-20 with reference 2023/08/10 gives 3*12 + 8 - 5 = 39. Day 20
        // is after 10 and 10 is not the month's last day, so the result is 38.
        val times = (curYear - year) * 12 + curMonth - month
        val lastDayOfThisMonth = current.dayOfMonth().maximumValue
        // One month is dropped while the birth day is still ahead. The exception is the last day
        // of the reference month, so a 31st birthday counts as reached on the 30th of a
        // 30-day month.
        return if (day > curDay && curDay < lastDayOfThisMonth) times - 1 else times
    }

    private fun calculateAgeYears(year: Int, month: Int, day: Int): Int {
        val current = DateTime()
        val curYear = current.year
        val curMonth = current.monthOfYear
        val curDay = current.dayOfMonth
        val times = curYear - year
        // Month and day are packed as month*100+day. A March 5 birthday (305) checked on Feb 28
        // (228) is still ahead, so one year is dropped.
        return if (month * 100 + day > curMonth * 100 + curDay) times - 1 else times
    }
    private fun toFullBirthDate(birthDate: String?): String? {
        return when {
            birthDate == null -> null
            birthDate.length == 6 -> {
                // 2019 -> 19
                val birthYear = birthDate.substring(0,2).toInt()
                // The two-digit year is compared with the current year's last two digits. If it is
                // not above them, the current century is prefixed; otherwise the previous one is.
                // In 2024, "190101" becomes "20190101" and "850101" becomes "19850101".
                val currentYear = ScheduleHelper.currentYear().toString().substring(2, 4).toInt()
                validateBirthDate(
                    if(currentYear - birthYear >= 0) ScheduleHelper.currentYear().toString().substring(0, 2) + birthDate
                    else (ScheduleHelper.currentYear() - 100).toString().substring(0, 2) + birthDate
                )
            }
            birthDate.length == 8 -> { validateBirthDate(birthDate) }
            else -> null
        }
    }

    private fun validateBirthDate(birthDate: String?): String? {
        // Any exception, such as non-digit characters, yields null rather than propagating.
        return try {
            if(birthDate == null) return null
            val currentTodayYear = ScheduleHelper.currentYear()
            val currentTodayMonth = ScheduleHelper.currentMonth()
            val currentTodayDay = ScheduleHelper.currentDay()

            val year = birthDate.substring(0, 4).toInt()
            val month = birthDate.substring(4, 6).toInt()
            val day = birthDate.substring(6, 8).toInt()

            // Joda throws for an impossible month or day, such as February 30, and the catch below
            // maps that to null.
            val dateTime = DateTime(year, month, day, 0, 0, DateTimeZone.UTC).toLocalDate()
            val bornYear = dateTime.year
            val bornMonth = dateTime.monthOfYear
            val bornDay = dateTime.dayOfMonth

            when {
                // 1.出生年份应在今年之前的100年以内
                (currentTodayYear - 100 > bornYear || bornYear > currentTodayYear) -> null
                // 2.出生月应为1-12月
                ((1 > bornMonth) || (bornMonth >= 12 + 1)) -> null
                // 3.出生日应为1-月份日数量(29,30,31)
                ((1 > bornDay) || (bornDay > dateTime.dayOfMonth().maximumValue)) -> null
                // 4.当出生日期为同一个月时，出生的天应为今天或之前
                (bornYear == currentTodayYear) && (bornMonth == currentTodayMonth) && (bornDay > currentTodayDay) -> null
                (bornYear == currentTodayYear) && (bornMonth > currentTodayMonth) -> null
                // 5.以上情况都不满足时，则表示为有效日期
                else -> birthDate
            }
        } catch (ignored: Exception) { null }
    }

    companion object

}

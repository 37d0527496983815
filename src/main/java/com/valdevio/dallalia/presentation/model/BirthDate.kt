/*
 * Holds a birth date string, normalizes it to eight-digit yyyyMMdd through the value getter, and
 * derives ages, day counts, month counts and display strings from it. Every derived member
 * re-reads value, which re-runs century expansion and validation on each access rather than
 * caching. When value is null, the numeric members return -1 (0 for getDay) and the string members
 * return an empty string. Only the raw string is parceled, while equality and hashing use the
 * normalized value.
 */
package com.valdevio.dallalia.presentation.model

import android.os.Parcel
import android.os.Parcelable
import com.valdevio.dallalia.presentation.enumeration.SpecialSymbolType
import org.joda.time.Days
import org.joda.time.DateTimeZone
import org.joda.time.DateTime
import app.shared.datetime.ScheduleHelper

/**
 * yyyyMMdd(8자리) 또는 yyMMdd(6자리) 형태의 생년월일을 다룬다.
 * needValidation 이 false 이면 value 는 8자리로 변환 후 유효성 검사를 거친 값이다.
 */
class BirthDate(
    private val birthDate: String?,
    private val needValidation: Boolean = false
) : Parcelable {

    /**
     * Length of the yyyyMMdd form; inputs of this length skip century expansion.
     */
    private val FORMAL: Int = 8
    /**
     * Length of the yyMMdd form, which changeFormalYear expands with a century prefix.
     */
    private val UN_FORMAL: Int = 6

    /**
     * needValidation isn't parceled, so a restored instance always takes the default false and its
     * value goes through changeFormalYear.
     */
    constructor(source: Parcel) : this(source.readString())

    /**
     * 생년월일이 2019-10-01 이전인지 여부
     */
    val isNeedNotValidationDate: Boolean
        get() {
            val regulationCreateDate = DateTime(2019, 10, 1, 0, 0, 0, 0)
            val value = this.value
            return (value != null && DateTime(
                value.substring(0, 4).toInt(),
                value.substring(4, 6).toInt(),
                value.substring(6, 8).toInt(),
                0, 0, 0, 0, DateTimeZone.UTC
            ).isBefore(regulationCreateDate))
        }

    /**
     * Subtracts one when the birthday (as MMdd) is still ahead of today; e.g. born 2010-05-15, on
     * 2024-05-14: 515 > 514, so 14 - 1 = 13.
     */
    private fun calculateRealAge(birthYear: Int, birthMonth: Int, birthDay: Int): Int {
        val today = DateTime()
        val todayYear = today.year
        val todayMonth = today.monthOfYear
        val todayDay = today.dayOfMonth
        var age = todayYear - birthYear
        if (birthMonth * 100 + birthDay > todayMonth * 100 + todayDay) {
            age--
        }
        return age
    }

    /**
     * Returns -1 for a null value, which isChild filters out with age >= 0 and isAdult rejects.
     */
    val realAge: Int
        get() {
            val value = this.value
            var age = -1
            if (value != null) {
                val year = value.substring(0, 4).toInt()
                val month = value.substring(4, 6).toInt()
                val day = value.substring(6, 8).toInt()
                age = calculateRealAge(year, month, day)
            }
            return age
        }

    /**
     * Same rule as the overload above, measured against measureDate or the current time when it is
     * null.
     */
    private fun calculateRealAge(
        birthYear: Int,
        birthMonth: Int,
        birthDay: Int,
        measureDate: DateTime?
    ): Int {
        var nonNullMeasureDate = measureDate
        if (nonNullMeasureDate == null) nonNullMeasureDate = DateTime()
        val todayYear = nonNullMeasureDate.year
        val todayMonth = nonNullMeasureDate.monthOfYear
        val todayDay = nonNullMeasureDate.dayOfMonth
        var age = todayYear - birthYear
        if (birthMonth * 100 + birthDay > todayMonth * 100 + todayDay) {
            age--
        }
        return age
    }

    fun getRealAge(measureDate: DateTime?): Int {
        val value = this.value
        var age = -1
        if (value != null) {
            val year = value.substring(0, 4).toInt()
            val month = value.substring(4, 6).toInt()
            val day = value.substring(6, 8).toInt()
            age = calculateRealAge(year, month, day, measureDate)
        }
        return age
    }

    /**
     * The month is dropped when the birth day isn't reached yet, unless reservationDate is its
     * month's last day; born 2024-01-31: on 2024-02-28 gives 1 - 1 = 0, on 2024-02-29 it stays 1.
     */
    private fun calculateInfantMonth(
        birthYear: Int,
        birthMonth: Int,
        birthDay: Int,
        reservationDate: DateTime
    ): Int {
        val todayYear = reservationDate.year
        val todayMonth = reservationDate.monthOfYear
        val todayDay = reservationDate.dayOfMonth
        var infantMonth = (todayYear - birthYear) * 12 + todayMonth - birthMonth
        val lastDayOfMonth = reservationDate.dayOfMonth().maximumValue
        if (birthDay > todayDay && todayDay < lastDayOfMonth) {
            infantMonth--
        }
        return infantMonth
    }

    /**
     * With current year 2024, 150301 gives 24 - 15 >= 0 so 20150301, while 990101 gives -75 so the
     * prefix comes from 1924, making 19990101. Other lengths become null; a non-null input's
     * result always goes through checkBirthDateValidation.
     */
    private fun changeFormalYear(birthDate: String?): String? {
        var formattedDate: String? = null
        if (birthDate != null) {
            formattedDate = if (birthDate.length == FORMAL) {
                birthDate
            } else if (birthDate.length == UN_FORMAL) {
                if ((ScheduleHelper.currentYear().toString().substring(2, 4)
                        .toInt() - birthDate.substring(0, 2).toInt()) >= 0
                ) {
                    ScheduleHelper.currentYear().toString().substring(0, 2) + birthDate
                } else {
                    (ScheduleHelper.currentYear() - 100).toString().substring(0, 2) + birthDate
                }
            } else {
                null
            }
            formattedDate = checkBirthDateValidation(formattedDate)
        }
        return formattedDate
    }

    /**
     * 생년월일 유효성 체크 (월/일 범위, 이번 달 기준 미래 날짜)
     */
    private fun checkBirthDateValidation(birthDate: String?): String? {
        var validateDate: String? = null
        try {
            val currentYear = ScheduleHelper.currentYear()
            val currentMonth = ScheduleHelper.currentMonth()
            val currentDay = ScheduleHelper.currentDay()
            if (birthDate != null) {
                // Joda throws on an impossible month or day, and substring or toInt throw on short
                // or non-numeric input; the empty catch turns all of these into null.
                val calendarDate = DateTime(
                    birthDate.substring(0, 4)
                        .toInt(),
                    birthDate.substring(4, 6)
                        .toInt(),
                    birthDate.substring(6, 8)
                        .toInt(),
                    0, 0, DateTimeZone.UTC
                ).withTimeAtStartOfDay()
                val year = calendarDate.year
                val month = calendarDate.monthOfYear
                val day = calendarDate.dayOfMonth
                val calendarDateDay = calendarDate.dayOfMonth().maximumValue
                // The future check covers only the current year and month: with today 2024-03-10,
                // 20240311 is rejected but 20240401 passes.
                if (!(1 <= month && month < 13) || !(1 <= day && day <= calendarDateDay) || year == currentYear && month == currentMonth && day > currentDay) {
                    validateDate = null
                } else {
                    validateDate = birthDate
                }
            }
        } catch (e: Exception) {
        }

        return validateDate
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares normalized values, so BirthDate("990101") equals BirthDate("19990101") when the six
     * digits expand to the 1900s; hashCode uses the same value.
     */
    override fun equals(other: Any?): Boolean {
        if (other is BirthDate) {
            return other.value == value
        }
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return value?.hashCode() ?: 0
    }

    // 생일 당일을 1일째로 포함하여 계산한다.
    fun getDay(compareDate: DateTime = DateTime.now()): Int {

        val value = this.value
        var diffDay = 0
        if (value != null) {
            // E.g. born 2024-01-01, compared on 2024-01-10: daysBetween gives 9, returned as 10. A
            // null value returns 0.
            diffDay = Days.daysBetween(
                DateTime(
                    value.substring(0, 4).toInt(),
                    value.substring(4, 6).toInt(),
                    value.substring(6, 8).toInt(),
                    0, 0, 0, 0, DateTimeZone.UTC
                ).withTimeAtStartOfDay()
                , compareDate.withTimeAtStartOfDay()
            ).days + 1
        }
        return diffDay
    }

    fun getFormat(type: SpecialSymbolType): String {
        val value = this.value
        var format = ""
        if (value != null) {
            format = if (value.isNotEmpty()) {
                // Splits the digits into year, month and day joined by type.symbol, e.g. 20240101
                // becomes 2024, 01 and 01 with that symbol between.
                StringBuilder(value.substring(0, 4))
                    .append(type.symbol)
                    .append(value.substring(4, 6))
                    .append(type.symbol)
                    .append(value.substring(6, 8))
                    .toString()
            } else {
                ""
            }
        }
        return format
    }

    fun getInfantMonth(reservationDate: DateTime = DateTime.now()): Int {
        val value = this.value
        var infantMonth = -1
        if (value != null) {
            val year = value.substring(0, 4).toInt()
            val month = value.substring(4, 6).toInt()
            val day = value.substring(6, 8).toInt()
            infantMonth = calculateInfantMonth(year, month, day, reservationDate)
        }
        return infantMonth
    }

    /**
     * n일 (n개월) 또는 n일 (만 n세) 형태의 String을 출력합니다.
     */
    fun getMonthAndDateConversion(compareDate: DateTime = DateTime.now()): String {
        var age = ""
        if (value != null) {
            val day = getDay(compareDate)
            val monthAge = getInfantMonth(compareDate)
            // From 36 months on the age switches to full years from getRealAge at the same
            // compareDate; born 2021-01-01, on 2024-01-01 gives 36 months, so age 3.
            age = if (monthAge >= 36) {
                String.format(
                    "%d일 (만 %s세)",
                    day,
                    getRealAge(compareDate)
                )
            } else {
                String.format("%d일 (%s개월)", day, monthAge)
            }
        }
        return age
    }

    /**
     * n개월 또는 만 n세 형태의 String을 출력합니다.
     */
    fun getMonthConversion(compareDate: DateTime = DateTime.now()): String {
        var age = ""
        if (value != null) {
            val monthAge = getInfantMonth(compareDate)
            age = if (monthAge >= 36) {
                String.format("만 %s세", getRealAge(compareDate))
            } else {
                String.format("%s개월", monthAge)
            }
        }
        return age
    }

    val formalValue: String
        get() = value?.take(FORMAL)
            ?: ""

    /**
     * Keeps the last six characters, e.g. 19990101 becomes 990101.
     */
    val unFormalValue: String
        get() = value?.takeLast(UN_FORMAL)
            ?: ""

    /**
     * With needValidation true the raw string is returned unchecked, so members that parse
     * substrings expect the caller to supply eight digits.
     */
    val value: String?
        get() = if (needValidation) {
            birthDate
        } else {
            changeFormalYear(birthDate)
        }

    val isAdult: Boolean
        get() = realAge >= 19

    val isChild: Boolean
        get() {
            val age = realAge
            return age >= 0 && age < 12
        }

    /**
     * True for 0 through 71 months; a null value gives -1 and so false.
     */
    fun isInfant(reservationDate: DateTime): Boolean {
        val infantMonth = getInfantMonth(reservationDate)
        return infantMonth >= 0 && infantMonth < 72
    }

    override fun toString(): String =
        "BirthDate(birthDate=${birthDate}, value=${value})"

    /**
     * Writes only the raw string, matching the single readString in the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(birthDate)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BirthDate> = object : Parcelable.Creator<BirthDate> {
            override fun createFromParcel(source: Parcel): BirthDate = BirthDate(source)
            override fun newArray(size: Int): Array<BirthDate?> = arrayOfNulls(size)
        }
    }
}

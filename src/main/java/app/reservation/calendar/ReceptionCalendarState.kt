/*
 * Holds the reservation calendar screen as immutable data: day cells for a month and hourly groups
 * of time slots, each with a selection flag and an availability state. Readiness, validation and
 * the formatted date-time all rely on the day from findFirstAvailable and the slot from
 * findFirstSlot.
 */
package app.reservation.calendar

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import reception4.ValidationResult

data class ReceptionCalendarState(
    val currentDate: LocalDateTime,
    val nextScheduleDescription: String,
    val calendarItems: List<CalendarItem>,
    val timeItems: List<TimeItem>,
    val isShowPrevMonthButton: Boolean,
    val isShowEnabledTime: Boolean,
) {
    data class CalendarItem(
        val day: String,
        val date: String,
        val isToday: Boolean,
        val isSelected: Boolean,
        val state: CalendarItemState,
    ) {
        enum class CalendarItemState {
            POSSIBILITY,
            CLOSE_DAY,
            RESERVATION_FULL,
        }
    }

    data class TimeItem(
        val hour: String,
        val times: List<Time>,
    ) {
        data class Time(
            val time: String,
            val isSelected: Boolean,
            val state: TimeItemState,
        )

        enum class TimeItemState {
            POSSIBILITY,
            CLOSE_TIME,
            RESERVATION_FULL,
        }
    }

    /**
     * The year is compared too, so the same month in another year does not count as current.
     */
    val isCurrentMonth: Boolean
        get() {
            val now = LocalDateTime.now()
            return with(currentDate) {
                month == now.month && year == now.year
            }
        }

    /**
     * 예약이 가능한 상태인가?
     * (즉, 날짜와 시간이 선택되었는가?)
     */
    val isReadyToReserve: Boolean
        get() = validate() is ValidationResult.Valid

    /**
     * 예약 가능한 상태인 경우의 날짜 문자열
     */
    fun getFormattedDateTime(): String {
        // The date string must hold three dash-separated numbers and the time two colon-separated
        // numbers, so "09:30" gives hour 9 and minute 30. An empty string comes back when either
        // lookup finds nothing.
        val date = calendarItems.findFirstAvailable()
        val time = timeItems.findFirstSlot()
        if (date == null || time == null) return ""

        val dateParts = date.date.split("-")
        val timeParts = time.time.split(":")
        val dateTime = LocalDateTime.of(
            dateParts[0].toInt(), dateParts[1].toInt(), dateParts[2].toInt(),
            timeParts[0].toInt(), timeParts[1].toInt(),
        )
        // "a hh:mm" gives 12-hour time with an AM/PM marker, and both E and a use the default
        // locale.
        return dateTime.format(DateTimeFormatter.ofPattern("yyyy/MM/dd(E) a hh:mm"))
    }

    /**
     * 유효성 검사
     */
    fun validate(): ValidationResult {
        // The date is checked first, so when neither is chosen only the date message is returned.
        return when {
            calendarItems.findFirstAvailable() == null -> {
                ValidationResult.Invalid("날짜를 선택해 주세요.")
            }

            timeItems.findFirstSlot() == null -> {
                ValidationResult.Invalid("시간을 선택해 주세요.")
            }

            else -> ValidationResult.Valid
        }
    }

    companion object {
        /**
         * currentDate is read once, when the companion object is initialized, not on each use of
         * EMPTY.
         */
        val EMPTY = ReceptionCalendarState(
            LocalDateTime.now(),
            "",
            emptyList(),
            emptyList(),
            true,
            true
        )
    }
}

package app.reservation.calendar

/**
 * What the calendar page (CalendarScreen) draws: the month's day cells and the picked day's hours
 * with their times.
 */
object CalendarUiState {

    /** One day cell. A blank leading cell has an empty day and date. */
    data class CalendarTable(
        val day: String,
        val date: String,
        val status: Status,
        val isPast: Boolean,
        val isSelected: Boolean,
        val hasSchedule: Boolean,
    ) {
        enum class Status { POSSIBILITY, CLOSE_DAY, RESERVATION_FULL }
    }

    /** One hour heading and its times. */
    data class TimeTable(
        val hour: String,
        val times: List<Time>,
    ) {
        data class Time(
            val time: String,
            val status: Status,
            val isSelected: Boolean,
        )

        enum class Status { POSSIBILITY, CLOSE_TIME, RESERVATION_FULL }
    }
}

/*
 * Defines the calendar flow's actions as two sealed branches. ReservationReducer turns Mutation
 * values into a new ReceptionCalendarState. Event values also carry the
 * ReservationMarkers.ReservationMarker type, which Mutation values lack.
 */
package app.reservation.calendar

import java.time.LocalDateTime
import reception4.ReservationMarkers

sealed class ReservationAction : ReservationMarkers {

    sealed class Mutation : ReservationAction() {
        data class UpdateDate(val date: String) : Mutation()
        data class UpdateTime(val time: String) : Mutation()
        /**
         * The reducer copies isChecked straight into isShowEnabledTime.
         */
        data class UpdatedEnabledTimeChecked(val isChecked: Boolean) : Mutation()

        data class InitialCalendar(
            val currentDate: LocalDateTime,
            val nextScheduleDescription: String,
            val calendarList: List<ReceptionCalendarState.CalendarItem>
        ) : Mutation()

        /**
         * Delivered apart from InitialCalendar, and it replaces the whole time list.
         */
        data class InitialTimeItem(
            val times: List<ReceptionCalendarState.TimeItem>
        ) : Mutation()
    }

    sealed class Event : ReservationAction(), ReservationMarkers.ReservationMarker {
        data object CalculateProgress : Event()
        data class MoveToFamilyRelation(val users: List<Any>) : Event()
        data class ShowSnackBar(val message: String) : Event()
        data object MoveToPrevPage : Event()
        data object MoveToNextPage : Event()
    }
}

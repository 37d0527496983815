package calendar

import reception4.UiEvent

/**
 * The reservation calendar page's user events. ReceptionMiddleware hands them to
 * app.reservation.calendar.ReservationCalendarStore, which turns each into calendar mutations and
 * events.
 */
sealed class ReservationCalendarAction : UiEvent {
    data object Initialize : ReservationCalendarAction()
    data object Load : ReservationCalendarAction()
    data object Refresh : ReservationCalendarAction()
    data object Retry : ReservationCalendarAction()
    data object Submit : ReservationCalendarAction()
    data object PrevPage : ReservationCalendarAction()
    data object PrevMonth : ReservationCalendarAction()
    data object NextMonth : ReservationCalendarAction()
    data class ToggleTime(val checked: Boolean) : ReservationCalendarAction()
    data class SelectDate(val date: String) : ReservationCalendarAction()
    data class SelectTime(val time: String) : ReservationCalendarAction()
    data class ShowError(val message: String) : ReservationCalendarAction()
}

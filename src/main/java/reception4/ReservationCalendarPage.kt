package reception4

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.reservation.calendar.CalendarScreen
import app.reservation.calendar.CalendarUiState.CalendarTable
import app.reservation.calendar.CalendarUiState.TimeTable
import calendar.ReservationCalendarAction
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * The calendar page (CalendarScreen) of the reservation container, drawn from the state's calendar part:
 * the month's days from the room's schedule, loaded when the page first shows, and the picked day's times.
 * Picking a day loads its times, picking a time selects it; next submits the pick (the store checks it).
 */
@Composable
fun ReservationCalendarPage(state: ReceptionState, onAction: (UiEvent) -> Unit) {
    val calendar = state.calendarState
    LaunchedEffect(Unit) { onAction(ReservationCalendarAction.Load) }
    val today = LocalDate.now().toString()
    CalendarScreen(
        userName = state.informationState.receptionUserName,
        currentDate = calendar.currentDate.format(DateTimeFormatter.ofPattern("yyyy.MM")),
        currentMonth = "${calendar.currentDate.monthValue}월",
        selectedDateTime = calendar.getFormattedDateTime(),
        // The months before the current one can't be booked.
        isShowLatestPrevBtn = calendar.isCurrentMonth,
        nextScheduleDescription = calendar.nextScheduleDescription,
        calendarItems = calendar.calendarItems.map { item ->
            CalendarTable(
                day = item.day,
                date = item.date,
                status = CalendarTable.Status.valueOf(item.state.name),
                isPast = item.date.isNotEmpty() && item.date < today,
                isSelected = item.isSelected,
                hasSchedule = item.isToday,
            )
        },
        timeItems = calendar.timeItems.map { slot ->
            TimeTable(
                hour = slot.hour,
                times = slot.times.map { TimeTable.Time(it.time, TimeTable.Status.valueOf(it.state.name), it.isSelected) },
            )
        },
        isNextEnabled = calendar.isReadyToReserve,
        isShowEnabledTimeList = calendar.isShowEnabledTime,
        // A month change draws the new month at once; the schedule is asked for once the taps settle.
        onClickPrevMonth = { onAction(ReservationCalendarAction.PrevMonth) },
        onClickDebouncePrevMonth = { onAction(ReservationCalendarAction.Refresh) },
        onClickNextMonth = { onAction(ReservationCalendarAction.NextMonth) },
        onClickDebounceNextMonth = { onAction(ReservationCalendarAction.Refresh) },
        onClickPossibleCalendarItem = { date -> onAction(ReservationCalendarAction.SelectDate(date)) },
        // A closed day takes no pick: nothing in the code says more happens.
        onClickImPossibleCalendarItem = { },
        onClickTime = { time -> onAction(ReservationCalendarAction.SelectTime(time)) },
        onCheckedPossibleTime = { },
        onClickPrevButton = { onAction(ReservationCalendarAction.PrevPage) },
        onClickNextButton = { onAction(ReservationCalendarAction.Submit) },
    )
}

/*
 * Turns calendar-screen actions into a stream of reception state updates, mutations and navigation
 * events for a reservation flow. handleAction returns a cold flow for each action. Each branch
 * either emits markers itself or hands the flow's collector to a private helper that emits into
 * it. Month schedules and per-day time slots come from the two injected use cases, wrapped between
 * loading-on and loading-off updates, and are turned into calendar grid and time item lists.
 * Submitting checks the calendar state and picks the next screen from the user, information and
 * payment data in the given ReceptionState.
 */
package app.reservation.calendar

import com.valdevio.dallalia.domain.entity.reception.reservation.ReservationScheduleDateEntity
import com.valdevio.dallalia.domain.entity.reception.reservation.ReservationScheduleEntity
import com.valdevio.dallalia.domain.usecase.reception.reservation.GetReservationScheduleDateUseCase
import com.valdevio.dallalia.domain.usecase.reception.reservation.GetReservationTimeUseCase
import calendar.ReservationCalendarAction
import com.valdevio.dallalia.reception.agreement.ReceptionAgreementState as AgreementState
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.reception.ReservationTimeEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import reception.payment.ReceptionPaymentState
import reception4.ReceptionAction
import reception4.ReceptionState
import reception4.ReservationMarkers
import reception4.ValidationResult
import java.time.DayOfWeek
import java.time.LocalDateTime
import java.time.YearMonth
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * Holds no mutable state of its own. Every decision reads the ReceptionState passed into
 * handleAction, so results reflect that snapshot and not any later change.
 */
class ReservationCalendarStore(
    private val getReservationDateUseCase: GetReservationScheduleDateUseCase,
    private val getReservationTimeUseCase: GetReservationTimeUseCase,
) {

    /**
     * Nothing runs until the returned flow is collected, and each collection re-runs the branch,
     * including any use case request. The consumer sees markers in the order each branch emits
     * them.
     */
    fun handleAction(
        state: ReceptionState,
        action: ReservationCalendarAction,
    ): Flow<ReservationMarkers> =
        flow {
            when (action) {
                is ReservationCalendarAction.Load -> loadSchedule(this, state)

                is ReservationCalendarAction.ToggleTime -> emit(ReservationAction.Mutation.UpdatedEnabledTimeChecked(action.checked))

                is ReservationCalendarAction.SelectDate -> {
                    // Clears payment and agreement before the new date is stored, so choices made
                    // for the previously selected date do not carry over.
                    emit(
                        ReceptionAction.StateUpdate.ResetState(
                            paymentState = ReceptionPaymentState.EMPTY,
                            agreementState = AgreementState.EMPTY
                        )
                    )
                    emit(ReservationAction.Mutation.UpdateDate(action.date))
                    // Sends an empty unit key when no item is selected in telvoLinState; symptom
                    // may be null.
                    getReservationTimeUseCase.invoke(
                        ReservationTimeEntity.Request(
                            hospitalId = state.hospitalId,
                            unitId = state.informationState.telvoLinState.findSelectedItem()?.unitKey
                                ?: "",
                            date = action.date,
                            symptom = state.informationState.symptomState.findSelectedItem()?.id
                        )
                    ).onStart {
                        // The loading updates go to the outer flow through this@flow, so the
                        // consumer sees loading true before any result and false after the request
                        // ends, whether it succeeded or failed.
                        this@flow.emit(ReceptionAction.StateUpdate.UpdateIsLoading(true))
                    }.onCompletion {
                        this@flow.emit(ReceptionAction.StateUpdate.UpdateIsLoading(false))
                    }.collect { state ->
                        when (state) {
                            is UiState.Success -> {
                                // Inside collect, state is the UiState result and shadows the
                                // ReceptionState parameter. Each slot's hour string must parse as
                                // an integer. Hours above 12 get the afternoon label with 12
                                // subtracted, so "15" becomes 3, while "9" and "12" keep their
                                // number under the morning label.
                                val timeSlots = state.data.items.map { mTimeSlot ->
                                    val hourInt = mTimeSlot.hour.toInt()
                                    // Every time starts unselected, and its state string must
                                    // match a TimeItemState name, otherwise valueOf throws.
                                    ReceptionCalendarState.TimeItem(
                                        hour = if (hourInt > 12) "오후 ${hourInt - 12}" else "오전 $hourInt",
                                        times = mTimeSlot.items.map { mTimeItem ->
                                            ReceptionCalendarState.TimeItem.Time(
                                                time = mTimeItem.time,
                                                isSelected = false,
                                                state = ReceptionCalendarState.TimeItem.TimeItemState.valueOf(
                                                    mTimeItem.state
                                                )
                                            )
                                        }
                                    )
                                }
                                emit(ReservationAction.Mutation.InitialTimeItem(timeSlots))
                            }

                            is UiState.Error -> {
                                // Errors without a message are dropped silently, and the else
                                // branch ignores any other UiState kind.
                                state.error.message?.let { message ->
                                    emit(ReservationAction.Event.ShowSnackBar(message))
                                }
                            }

                            else -> {}
                        }
                    }
                }

                is ReservationCalendarAction.SelectTime -> {
                    emit(
                        ReservationAction.Mutation.UpdateTime(action.time)
                    )
                    // Progress recalculation is requested only after the time is stored, so it
                    // sees the new selection.
                    emit(ReservationAction.Event.CalculateProgress)
                }

                is ReservationCalendarAction.ShowError -> {
                    emit(ReservationAction.Event.ShowSnackBar(action.message))
                }

                // Month navigation does not call the schedule use case. It emits a locally built
                // grid for the adjacent month with every day closed and an empty description.
                ReservationCalendarAction.PrevMonth -> {
                    val prevYearMonth = state.calendarState.currentDate.minusMonths(1)
                    val closeDays = buildCloseDays(prevYearMonth)
                    emit(buildScheduleState(prevYearMonth, closeDays))
                }

                ReservationCalendarAction.NextMonth -> {
                    val nextYearMonth = state.calendarState.currentDate.plusMonths(1)
                    val closeDays = buildCloseDays(nextYearMonth)
                    emit(buildScheduleState(nextYearMonth, closeDays))
                }

                // Unlike Load, which always fetches the month containing the current clock time,
                // these reload the month already shown in calendarState.
                ReservationCalendarAction.Initialize, ReservationCalendarAction.Refresh -> {
                    loadSchedule(this, state, state.calendarState.currentDate)
                }

                ReservationCalendarAction.PrevPage -> {
                    emit(ReservationAction.Event.MoveToPrevPage)
                }

                // Retry and Submit share the same validation and routing path.
                ReservationCalendarAction.Retry, ReservationCalendarAction.Submit -> {
                    emitReservationStatus(this, state)
                }
            }
        }

    /**
     * A failed validation only shows a snackbar. On a valid calendar, the family relation screen
     * is chosen only when all of these hold: unassigned users exist, payment is not required while
     * a recent payment is missing, the selected item uses paper, and userDocumentSetting is true.
     * Every other valid case moves to the next page.
     */
    private suspend fun emitReservationStatus(collector: FlowCollector<ReservationMarkers>, state: ReceptionState) {
        when (val invalidResult = state.calendarState.validate()) {
            is ValidationResult.Invalid -> {
                collector.emit(ReservationAction.Event.ShowSnackBar(invalidResult.invalidMessage))
            }

            ValidationResult.Valid -> {
                val users = state.userState.unassignedItems

                when {
                    // This branch is checked first, so having no unassigned users, or needing
                    // payment with no recent payment, sends the user forward even when the paper
                    // condition below would also hold.
                    users.isEmpty() ||
                            (
                                    state.informationState.recentPaymentState == null &&
                                            state.informationState.telvoLinState.findSelectedItem()?.usePayment == true
                                    )
                    -> {
                        collector.emit(ReservationAction.Event.MoveToNextPage)
                    }

                    state.informationState.telvoLinState.findSelectedItem()?.usePaper == true &&
                            state.userDocumentSetting -> {
                        collector.emit(ReservationAction.Event.MoveToFamilyRelation(users))
                    }

                    else -> {
                        collector.emit(ReservationAction.Event.MoveToNextPage)
                    }
                }
            }
        }
    }

    /**
     * Produces one entry per day of the month, for example 30 for a 30-day month. Each entry has
     * the server response's shape: a lowercase weekday name, the CLOSE_DAY state and a yyyy-MM-dd
     * date, so buildScheduleState can treat both alike.
     */
    private fun buildCloseDays(yearMonth: LocalDateTime): List<ReservationScheduleDateEntity.Response> {
        return (1..yearMonth.toLocalDate().lengthOfMonth()).map {
            with(yearMonth.toLocalDate().withDayOfMonth(it)) {
                ReservationScheduleDateEntity.Response(
                    day = dayOfWeek.name.lowercase(),
                    state = "CLOSE_DAY",
                    date = format(
                        DateTimeFormatter.ofPattern("yyyy-MM-dd")
                    )
                )
            }
        }
    }

    /**
     * Requests the whole month containing yearMonth; without an argument this is the current
     * month. The passed value itself, not the first day of the month, becomes the calendar's
     * currentDate.
     */
    private suspend fun loadSchedule(collector: FlowCollector<ReservationMarkers>, state: ReceptionState, yearMonth: LocalDateTime = LocalDateTime.now()) {
        val (startDate, endDate) = monthRange(yearMonth)
        getReservationDateUseCase.invoke(
            params = ReservationScheduleEntity.Request(
                hospitalId = state.hospitalId,
                unitId = state.informationState.telvoLinState.findSelectedItem()?.unitKey
                    ?: "",
                startDate = startDate,
                endDate = endDate,
                symptom = state.informationState.symptomState.findSelectedItem()?.id
            )
        ).onStart {
            collector.emit(ReceptionAction.StateUpdate.UpdateIsLoading(true))
        }.onCompletion {
            collector.emit(ReceptionAction.StateUpdate.UpdateIsLoading(false))
        }.collect { uiState ->
            when (uiState) {
                is UiState.Success -> {
                    // The open-time notice is built only when the response enables it; otherwise
                    // the description is empty.
                    val message = if (uiState.data.useScheduleOpenTime) {
                        formatReservationMessage(
                            nextDatetime = uiState.data.nextScheduleDatetime,
                            openTime = uiState.data.scheduleOpenTime
                        )
                    } else ""

                    collector.emit(
                        buildScheduleState(
                            yearMonth = yearMonth,
                            list = uiState.data.items,
                            message = message
                        )
                    )
                }

                is UiState.Error -> {
                    uiState.error.message?.let { message ->
                        collector.emit(ReservationAction.Event.ShowSnackBar(message))
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Builds a Sunday-first grid in which the first entry's weekday sets how many blank closed
     * cells come before day one. list must not be empty, and its first day must name a DayOfWeek,
     * since valueOf fails otherwise.
     */
    private fun buildScheduleState(
        yearMonth: LocalDateTime = LocalDateTime.now(),
        list: List<ReservationScheduleDateEntity.Response>,
        message: String = "",
    ): ReservationAction {
        val items = mutableListOf<ReceptionCalendarState.CalendarItem>()
        val firstDay = list.firstOrNull()?.day?.uppercase() ?: ""
        // DayOfWeek values run from Monday as 1 to Sunday as 7, which equals the number of leading
        // blanks in a Sunday-first week. A month starting on Wednesday gets 3 blanks, and one
        // starting on Sunday, value 7, gets none.
        val offset = DayOfWeek.valueOf(firstDay).value
        // 첫 날짜의 요일 앞을 빈 휴무일 칸으로 채움 (일요일 시작이면 채우지 않음)
        if (offset != 7) {
            repeat(offset) {
                items.add(
                    ReceptionCalendarState.CalendarItem(
                        day = "",
                        date = "",
                        isToday = false,
                        isSelected = false,
                        state = ReceptionCalendarState.CalendarItem.CalendarItemState.CLOSE_DAY
                    )
                )
            }
        }

        list.forEach { item ->
            val day = item.date.split("-")[2].toInt().toString()
            // LocalDate.toString yields yyyy-MM-dd, the same format as item dates, so equal
            // strings mean the same day.
            val isToday = item.date == LocalDateTime.now().toLocalDate().toString()
            // Each state string must match a CalendarItemState name, and every cell starts
            // unselected.
            items.add(
                ReceptionCalendarState.CalendarItem(
                    day = day,
                    date = item.date,
                    isToday = isToday,
                    isSelected = false,
                    state = ReceptionCalendarState.CalendarItem.CalendarItemState.valueOf(item.state)
                )
            )
        }

        return ReservationAction.Mutation.InitialCalendar(
            currentDate = yearMonth,
            nextScheduleDescription = message,
            calendarList = items
        )
    }

    /**
     * Returns an empty string when either input is null or blank. openTime must hold a
     * colon-separated hour and minute, and nextDatetime must be a zoned ISO date-time that
     * ZonedDateTime.parse accepts.
     */
    private fun formatReservationMessage(nextDatetime: String?, openTime: String?): String {
        // openTime 은 시간과 분만 가지고 있음 14:00
        return if (nextDatetime.isNullOrBlank() || openTime.isNullOrBlank()) {
            ""
        } else {
            // "14:00" splits into hour "14" and minute "00", which toInt later reads as 14 and 0.
            val hour = openTime.split(":")[0]
            val minute = openTime.split(":")[1]
            // nextDatetime 은 날짜와 시간을 가지고 있음
            val next = ZonedDateTime.parse(nextDatetime).format(
                DateTimeFormatter.ofPattern("M월 d일")
            )
            // Today's date in the system zone only carries the hour and minute. The pattern prints
            // the am/pm marker and the 12-hour value in the default locale, so 14:00 prints as the
            // afternoon marker with 2.
            val open = ZonedDateTime.now().withHour(hour.toInt()).withMinute(minute.toInt()).format(
                DateTimeFormatter.ofPattern("a h시")
            )
            // Combines the last bookable date and the opening time into a two-line notice.
            String.format("%s까지 예약할 수 있습니다.\n다음 일정은 %s에 오픈됩니다.", next, open)
        }
    }

    /**
     * Turns any date-time into the first and last days of its month as yyyy-MM-dd strings. A date
     * in a 31-day month gives a pair ending on day 31, and YearMonth handles leap-year Februaries.
     */
    private fun monthRange(yearMonth: LocalDateTime): Pair<String, String> {
        val yearMonthObject = YearMonth.from(yearMonth.toLocalDate())
        val startDate = yearMonthObject.atDay(1)
        val endDate = yearMonthObject.atEndOfMonth()
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        return startDate.format(formatter) to endDate.format(formatter)
    }

}

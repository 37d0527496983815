/*
 * Extension helpers over calendar state lists. They narrow time rows to POSSIBILITY entries and
 * find the first selected date or time.
 */
package app.reservation.calendar

fun List<ReceptionCalendarState.TimeItem>.filterPossibleSlots(
    isPossibilitySortOn: Boolean
): List<ReceptionCalendarState.TimeItem> {
    // Example: rows A[POSSIBILITY, other] and B[other] become just A[POSSIBILITY]. Rows with no
    // POSSIBILITY entry are dropped, and the kept rows are copied with their filtered times.
    return if (isPossibilitySortOn) filter { timeSlot ->
        timeSlot.times.any { time ->
            time.state == ReceptionCalendarState.TimeItem.TimeItemState.POSSIBILITY
        }
    }.map { timeSlot ->
        timeSlot.copy(
            times = timeSlot.times.filter { time ->
                time.state == ReceptionCalendarState.TimeItem.TimeItemState.POSSIBILITY
            }
        )
    } else {
        this
    }
}

fun List<ReceptionCalendarState.CalendarItem>.findFirstAvailable(): ReceptionCalendarState.CalendarItem? {
    // Despite its name, this returns the first item whose isSelected is true, or null when none is
    // selected.
    return firstOrNull { calendarItem -> calendarItem.isSelected }
}

fun List<ReceptionCalendarState.TimeItem>.findFirstSlot(): ReceptionCalendarState.TimeItem.Time? {
    // All rows are flattened in order, so the earliest selected time across rows wins.
    return flatMap { timeSlot -> timeSlot.times }
        .firstOrNull { it.isSelected }
}

/*
 * Applies each calendar Mutation to a copy of the given ReceptionState's calendarState and returns
 * only that copy, so the caller must store it back. The when has no else branch, so a new Mutation
 * subclass will not compile until it is handled here.
 */
package app.reservation.calendar

import reception4.ReceptionState

class ReservationReducer {
    fun reduce(
        state: ReceptionState,
        mutation: ReservationAction.Mutation
    ): ReceptionCalendarState = when (mutation) {
        is ReservationAction.Mutation.UpdateDate -> {
            // Every day is rewritten, so choosing a new day clears the old one, and an unknown
            // date leaves none selected.
            state.calendarState.copy(
                calendarItems = state.calendarState.calendarItems.map { item ->
                    item.copy(
                        isSelected = item.date == mutation.date
                    )
                }
            )
        }

        is ReservationAction.Mutation.UpdateTime -> {
            // The match runs over all hour groups, so a time string that appears in two groups is
            // selected in both.
            state.calendarState.copy(
                timeItems = state.calendarState.timeItems.map { slot ->
                    slot.copy(
                        times = slot.times.map { item ->
                            item.copy(isSelected = item.time == mutation.time)
                        }
                    )
                }
            )
        }

        is ReservationAction.Mutation.UpdatedEnabledTimeChecked -> {
            state.calendarState.copy(
                isShowEnabledTime = mutation.isChecked
            )
        }

        is ReservationAction.Mutation.InitialCalendar -> {
            state.calendarState.copy(
                currentDate = mutation.currentDate,
                nextScheduleDescription = mutation.nextScheduleDescription,
                calendarItems = mutation.calendarList,
            )
        }

        is ReservationAction.Mutation.InitialTimeItem -> {
            // Any earlier time selection is lost unless the new list carries it.
            state.calendarState.copy(
                timeItems = mutation.times
            )
        }

    }
}

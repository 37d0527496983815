/*
 * Requests the calendar page's first load by dispatching ReservationAction.OnFirstViewCurrentPage,
 * but only when calendarState.timeItems is empty, so invoking it again after time items have
 * loaded does not reload them.
 */
package reception4

import androidx.compose.runtime.State
import app.reservation.calendar.ReservationAction

class ReservationNoFamilyCoroutine(
    private val viewModel: ReceptionViewModel,
    private val reservationState: State<ReceptionState>,
) {
    suspend operator fun invoke() {
        if (reservationState.value.calendarState.timeItems.isEmpty()) {
            viewModel.dispatch(ReservationAction.OnFirstViewCurrentPage)
        }
    }
}

/*
 * Holds the two tab titles as StateFlows. Each setter rebuilds its title from a count, and the UI
 * observes the read-only views.
 */
package penalty

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class TabTitleViewModel : ViewModel() {
    private val receptionTitle = MutableStateFlow("접수")
    private val reservationTitle = MutableStateFlow("예약")
    val getReceptionTitle: StateFlow<String> get() = receptionTitle
    val getReservationTitle: StateFlow<String> get() = reservationTitle
    /**
     * Zero gives the bare label. Any other count is appended, so 3 gives "접수 (3회)". Negative
     * counts are appended too.
     */
    fun setReceptionCount(receptionCount: Int) {
        receptionTitle.value =
            if (receptionCount == 0) "접수" else "접수 (${receptionCount}회)"
    }

    fun setReservationCount(reservationCount: Int) {
        reservationTitle.value =
            if (reservationCount == 0) "예약" else "예약 (${reservationCount}회)"
    }

    private companion object
}

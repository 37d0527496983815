/*
 * Requests the first load of the payment page by dispatching
 * ReceptionPaymentAction.OnFirstViewCurrentPage, but only while informationState holds no calendar
 * items yet.
 */
package reception4

import androidx.compose.runtime.State
import reception.payment.ReceptionPaymentAction

class ReservationAgreementCoroutine(
    private val viewModel: ReceptionViewModel,
    private val reservationState: State<ReceptionState>,
) {
    suspend operator fun invoke() {
        if (reservationState.value.informationState.calendarItems.isEmpty()) {
            viewModel.dispatch(ReceptionPaymentAction.OnFirstViewCurrentPage)
        }
    }
}

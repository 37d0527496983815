/*
 * Dispatches AgreementEvent.OnEnteredPage on every invocation, without checking the existing
 * agreement state first.
 */
package reception4

import com.valdevio.dallalia.reception.agreement.AgreementEvent

class ReservationTermsCoroutine(
    private val viewModel: ReceptionViewModel,
) {
    suspend operator fun invoke() {
        viewModel.dispatch(AgreementEvent.OnEnteredPage)
    }
}

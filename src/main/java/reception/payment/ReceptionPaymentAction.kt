/*
 * Defines the reception payment flow's actions as a closed hierarchy. PaymentEffect cases are
 * one-off requests for navigation, a snackbar message or a progress recalculation.
 * PaymentUpdateAction cases carry a new payment list, a selected id or a direct-flag value.
 */
package reception.payment

import app.reception.user.ReceptionUserState
import reception4.ReservationMarkers

sealed class ReceptionPaymentAction : ReservationMarkers {
    /**
     * Only these effect subtypes also implement ReservationMarkers.ReservationMarker. Update
     * actions get just the outer ReservationMarkers through the parent.
     */
    sealed class PaymentEffect : ReceptionPaymentAction(), ReservationMarkers.ReservationMarker {
        data object CalculateProgress : PaymentEffect()

        data class ShowSnackBar(val message: String) : PaymentEffect()

        data class MoveToFamilyRelation(val users: List<ReceptionUserState.Item>) : PaymentEffect()

        data object MoveToTossPaymentWeb : PaymentEffect()

        data object MoveToPrevPage : PaymentEffect()

        data object MoveToNextPage : PaymentEffect()
    }

    sealed class PaymentUpdateAction : ReceptionPaymentAction() {
        data class UpdatePaymentList(val paymentList: List<ReceptionPaymentState.PaymentItem>) : PaymentUpdateAction()

        data class UpdatePaymentSelectedItem(val paymentId: String) : PaymentUpdateAction()

        data class UpdateDirectFlagSelected(val isSelected: Boolean) : PaymentUpdateAction()
    }
}

package reception.payment

import reception4.ReservationMarkers

sealed class ReceptionPaymentAction : ReservationMarkers {
    /**
     * Only effects carry ReservationMarker, which distinguishes them from update actions under the
     * shared ReservationMarkers parent.
     */
    sealed class PaymentEffect : ReceptionPaymentAction(), ReservationMarkers.ReservationMarker {
        data object CalculateProgress : PaymentEffect()

        data class ShowSnackBar(val message: String) : PaymentEffect()

        data class MoveToFamilyRelation(val users: List<ResponseFamiliesExpansion>) : PaymentEffect()

        data object MoveToTossPaymentWeb : PaymentEffect()

        data object MoveToPrevPage : PaymentEffect()

        data object MoveToNextPage : PaymentEffect()
    }

    /**
     * These implement ReservationMarkers only through the parent class, without ReservationMarker.
     */
    sealed class PaymentUpdateAction : ReceptionPaymentAction() {
        data class UpdatePaymentList(val paymentList: List<Card>) : PaymentUpdateAction()

        data class UpdatePaymentSelectedItem(val paymentId: String) : PaymentUpdateAction()

        data class UpdateDirectFlagSelected(val isSelected: Boolean) : PaymentUpdateAction()
    }
}

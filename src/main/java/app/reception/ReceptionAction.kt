/*
 * Lists the UI events the reception screen can emit as a sealed hierarchy, so a when over
 * ReceptionAction can be exhaustive. Data classes carry the key, id, title, payment item, comment
 * or hospital ID the event is about; data objects are events with no payload.
 */
package app.reception

import reception.payment.ReceptionPaymentState
import reception4.UiEvent

sealed class ReceptionAction: UiEvent {
    data class OnClickTelvoLinItem(
        val unitKey: String
    ) : ReceptionAction()

    data class OnClickTelvoLinMemoConfirmButton(
        val unitKey: String
    ) : ReceptionAction()

    data class OnDismissTelvoLinMemoDialog(
        val unitKey: String
    ) : ReceptionAction()

    data class OnClickSymptomItem(
        val id: String
    ) : ReceptionAction()

    data class OnClickSymptomDetailItem(
        val title: String
    ) : ReceptionAction()

    /**
     * The payment item is nullable, so a confirm event may carry no selected item.
     */
    data class OnClickConfirmPaymentListBottomSheet(
        val paymentItem: ReceptionPaymentState.PaymentItem?
    ) : ReceptionAction()

    data object OnClickPrevButton : ReceptionAction()

    data object OnClickNextButton : ReceptionAction()

    data object OnClickTelvoLinTitle : ReceptionAction()

    data object OnClickSymptomTitle : ReceptionAction()

    data object OnClickRecentPayment : ReceptionAction()

    data object OnDismissPaymentListBottomSheet : ReceptionAction()

    data object OnClickCommentField : ReceptionAction()

    data object OnDismissCommentDialog : ReceptionAction()

    data class OnClickInputCommentComplete(
        val comment: String
    ) : ReceptionAction()

    data class OnFirstViewCurrentPage(
        val hospitalId: String
    ) : ReceptionAction()
}

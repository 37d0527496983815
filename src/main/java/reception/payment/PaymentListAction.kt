package reception.payment

import reception4.UiEvent

/**
 * The payment page's user events, which ReceptionMiddleware hands to PaymentListMiddleware.process
 * (written from that handler's branches).
 */
sealed class PaymentListAction : UiEvent {
    data object LoadPayments : PaymentListAction()
    data object RefreshPayments : PaymentListAction()
    data object TossPaymentClicked : PaymentListAction()
    data object TossRegisterClicked : PaymentListAction()
    data object UseDirectPayment : PaymentListAction()
    data class SelectPayment(val id: String) : PaymentListAction()
    data object PrevClicked : PaymentListAction()
    data object NextClicked : PaymentListAction()
    data object StateChanged : PaymentListAction()
}

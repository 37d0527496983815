/*
 * Lists the one-shot effects the payment screen can receive; NoOp covers events needing no
 * reaction.
 */
package app.payment.intent

sealed class ReceptionEffect {
    object ShowAgreement : ReceptionEffect()
    object ProceedToPayment : ReceptionEffect()
    data class ShowSnackBar(val message: String) : ReceptionEffect()
    data class ShowSimpleMessageDialog(val title: String, val message: String) : ReceptionEffect()
    object Dismiss : ReceptionEffect()
    object Finish : ReceptionEffect()
    object NoOp : ReceptionEffect()
}

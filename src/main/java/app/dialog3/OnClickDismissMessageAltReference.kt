package app.dialog3

/**
 * Calls the same handler as OnClickDismissMessageReference: onClickDismissMessageDialog.
 */
class OnClickDismissMessageAltReference(private val viewModel: PaymentListViewModel) : () -> Unit {
    fun dismissMessage() {
        viewModel.onClickDismissMessageDialog()
    }

    override fun invoke() {
        dismissMessage()
    }
}

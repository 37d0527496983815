/*
 * A no-argument callback; invoke goes through dismissMessage to the view model's dismissDialog.
 */
package app.dialog3

class OnClickDismissMessageAltReference(private val viewModel: PaymentListViewModel) : () -> Unit {
    fun dismissMessage() {
        viewModel.dismissDialog()
    }

    override fun invoke() {
        dismissMessage()
    }
}

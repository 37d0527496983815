/*
 * A no-argument callback whose invoke calls dismissDialog on the view model through
 * dismissMessage.
 */
package app.dialog3

class OnClickDismissMessageReference(private val viewModel: PaymentListViewModel) : () -> Unit {
    fun dismissMessage() {
        viewModel.dismissDialog()
    }

    override fun invoke() {
        dismissMessage()
    }
}

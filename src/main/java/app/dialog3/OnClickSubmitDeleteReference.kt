/*
 * A no-argument callback; invoking it reaches confirmDelete on the view model through
 * submitDelete.
 */
package app.dialog3

class OnClickSubmitDeleteReference(private val viewModel: PaymentListViewModel) : () -> Unit {
    fun submitDelete() {
        viewModel.confirmDelete()
    }

    override fun invoke() {
        submitDelete()
    }
}

/*
 * A no-argument callback; invoke runs cancelDelete, which calls onBack on the view model.
 */
package app.dialog3

class OnClickCancelDeleteReference(private val viewModel: PaymentListViewModel) : () -> Unit {
    fun cancelDelete() {
        viewModel.onBack()
    }

    override fun invoke() {
        cancelDelete()
    }
}

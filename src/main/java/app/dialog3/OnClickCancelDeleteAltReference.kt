/*
 * A no-argument callback whose invoke reaches the view model's onBack through cancelDelete.
 */
package app.dialog3

class OnClickCancelDeleteAltReference(private val viewModel: PaymentListViewModel) : () -> Unit {
    fun cancelDelete() {
        viewModel.onBack()
    }

    override fun invoke() {
        cancelDelete()
    }
}

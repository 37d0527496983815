/*
 * A no-argument callback whose invoke reaches the view model's onClose through cancelEditNickName.
 */
package app.dialog3

class OnClickCancelEditNickNameReference(private val viewModel: PaymentListViewModel) : () -> Unit {
    fun cancelEditNickName() {
        viewModel.onClose()
    }

    override fun invoke() {
        cancelEditNickName()
    }
}

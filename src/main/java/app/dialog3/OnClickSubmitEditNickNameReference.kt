/*
 * A callback that forwards a possibly null label to the view model's submitNickName.
 */
package app.dialog3

class OnClickSubmitEditNickNameReference(private val viewModel: PaymentListViewModel) : (String?) -> Unit {
    override fun invoke(newLabel: String?) {
        viewModel.submitNickName(newLabel)
    }
}

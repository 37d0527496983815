/*
 * A one-String callback that hands its argument straight to requestDelete on the view model.
 */
package app.dialog3

class OnClickDeleteItemReference(private val viewModel: PaymentListViewModel) : (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.requestDelete(it)
    }
}

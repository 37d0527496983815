/*
 * A no-argument click callback; invoking it calls the view model's onRefresh.
 */
package app.dialog3

class OnClickAddPaymentReference(private val viewModel: PaymentListViewModel) : () -> Unit {
    fun addPayment() {
        viewModel.onRefresh()
    }

    override fun invoke() {
        addPayment()
    }
}

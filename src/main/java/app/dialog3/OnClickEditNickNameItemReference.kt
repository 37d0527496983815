/*
 * A two-argument callback that passes an id and a possibly null suggestion, unchanged and in that
 * order, to the view model's updateNickName.
 */
package app.dialog3

class OnClickEditNickNameItemReference(private val viewModel: PaymentListViewModel) : (String, String?) -> Unit {
    fun editNickNameItem(id: String, newSuggestion: String?) {
        viewModel.updateNickName(id, newSuggestion)
    }

    override fun invoke(id: String, newSuggestion: String?) {
        editNickNameItem(id, newSuggestion)
    }
}

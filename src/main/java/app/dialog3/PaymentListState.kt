/*
 * Holds the immutable state of a payment list screen: the summary, a loading flag and three dialog
 * states that each pair a visibility flag with the data that dialog needs.
 */
package app.dialog3

data class PaymentListState(
    val viewState: PaymentSummary,
    val isLoading: Boolean,
    val showDeleteDialog: DeleteDialog,
    val showEditNickNameDialog: EditNickNameDialog,
    val showMessageDialog: SimpleMessageDialog,
) {
    data class DeleteDialog(
        val isShow: Boolean = false,
        val selectedItemBillingKey: String = "",
    )

    data class EditNickNameDialog(
        val isShow: Boolean = false,
        val selectedItemBillingKey: String = "",
        val selectedItemNickName: String? = null,
    )

    data class SimpleMessageDialog(
        val isShow: Boolean = false,
        val message: String = "",
    )

    companion object {
        /**
         * Initial value for the view model's state flow: empty summary, not loading, and every
         * dialog hidden.
         */
        val DEFAULT = PaymentListState(
            viewState = PaymentSummary.Empty,
            isLoading = false,
            showDeleteDialog = DeleteDialog(),
            showEditNickNameDialog = EditNickNameDialog(),
            showMessageDialog = SimpleMessageDialog()
        )
    }
}

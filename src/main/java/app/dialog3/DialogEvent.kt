/*
 * Defines the closed set of events a dialog screen handles: lifecycle and refresh signals, back
 * and add-payment clicks, and opening, submitting or cancelling edit-nickname and delete dialogs
 * for an item keyed by billing key.
 */
package app.dialog3

sealed interface DialogEvent {
    data object OnClickBack: DialogEvent
    data class OnSubmitEditNickNameDialog(
        val selectedBillingKey: String,
        val editNickName: String
    ): DialogEvent

    data class OnSubmitDeleteDialog(
        val selectedBillingKey: String
    ): DialogEvent

    /**
     * The nickname is nullable, so an item may have none yet.
     */
    data class OnEditNickNameItemClick(
        val selectedBillingKey: String,
        val selectedNickName: String?
    ): DialogEvent

    data class OnDeleteItemClick(
        val selectedBillingKey: String
    ): DialogEvent

    data object OnCancelDeleteDialog: DialogEvent

    data object OnCancelEditNickNameDialog: DialogEvent

    data object OnClickAddPayment: DialogEvent

    data object OnDismissMessageDialog: DialogEvent

    data object OnViewCreated: DialogEvent

    data object RefreshList: DialogEvent
}

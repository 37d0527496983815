/*
 * Both branches are sealed, so a when over DataEvent or UiAction can be exhaustive without an else
 * branch, and a case added here must then be handled there.
 */
package app.dialog3

/**
 * What TossPaymentHandler.processAction emits: data events change PaymentListState, UI actions
 * are one-shot effects for EffectHandler.
 */
sealed interface PaymentListInstruction {
    /**
     * Dialog events carry the whole dialog state to store.
     */
    sealed interface DataEvent : PaymentListInstruction {
        data class ToggleLoading(val isLoading: Boolean) : DataEvent
        data class UpdateList(val summary: PaymentSummary) : DataEvent
        data class ShowDeleteDialog(val dialog: PaymentListState.DeleteDialog) : DataEvent
        data class ShowEditNickNameDialog(val dialog: PaymentListState.EditNickNameDialog) : DataEvent
        data class ShowMessageDialog(val dialog: PaymentListState.SimpleMessageDialog) : DataEvent
    }

    sealed interface UiAction : PaymentListInstruction {
        data object ClickBack : UiAction
        data object AddPayment : UiAction
        data object ScrollToTop : UiAction
        data class ShowToast(val message: String) : UiAction
    }
}

/*
 * Turns UI calls into DialogEvent values and hands each one, with a snapshot of the current state,
 * to the handler. DataEvent results from the handler each rewrite one field of the state flow,
 * while UiAction results go to the event channel for one-off UI handling. The submit calls read
 * back the selection that an earlier result stored in state.
 */
package app.dialog3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.Channel
import app.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class PaymentListViewModel(
    private val mutationHandler: TossPaymentHandler
) : ViewModel() {
    private val stateFlow = MutableStateFlow(PaymentListState.DEFAULT)
    val state: StateFlow<PaymentListState> = stateFlow.asStateFlow()
    private val eventChannel = Channel<PaymentListInstruction.UiAction>()
    val events = eventChannel.receiveAsFlow()

    // 액션을 처리하고 결과를 상태에 반영
    internal fun dispatch(action: DialogEvent) {
        // Each call starts its own collection in viewModelScope, so flows from several dispatches
        // can run at once and are cancelled when the view model is cleared; the state passed in is
        // the value at call time, not later updates.
        mutationHandler.processAction(action, state.value)
            .onEach { result ->
                when (result) {
                    is PaymentListInstruction.DataEvent -> applyResult(result)
                    is PaymentListInstruction.UiAction -> eventChannel.emit(result)
                }
            }
            .launchIn(viewModelScope)
    }

    // 액션 디스패치
    fun onRefresh() = dispatch(DialogEvent.OnClickAddPayment)
    fun onRetry() = dispatch(DialogEvent.OnClickBack)
    fun onBack() = dispatch(DialogEvent.OnCancelDeleteDialog)
    fun onClose() = dispatch(DialogEvent.OnCancelEditNickNameDialog)
    fun requestDelete(billingKey: String) =
        dispatch(DialogEvent.OnDeleteItemClick(billingKey))

    fun dismissDialog() = dispatch(DialogEvent.OnDismissMessageDialog)
    fun updateNickName(billingKey: String, selectedItemNickName: String?) =
        dispatch(DialogEvent.OnEditNickNameItemClick(billingKey, selectedItemNickName))

    fun confirmDelete() {
        // Uses the key stored when the delete dialog was shown; with no earlier selection it sends
        // DeleteDialog's default key.
        dispatch(DialogEvent.OnSubmitDeleteDialog(state.value.showDeleteDialog.selectedItemBillingKey))
    }

    /**
     * A null argument falls back to the stored nickname, then to an empty string: null with "Card
     * A" stored sends "Card A", and null with nothing stored sends "".
     */
    fun submitNickName(editNickName: String?) =
        dispatch(
            DialogEvent.OnSubmitEditNickNameDialog(
                state.value.showEditNickNameDialog.selectedItemBillingKey,
                editNickName
                    ?: state.value.showEditNickNameDialog.selectedItemNickName.orEmpty()
            )
        )


    // 결과 종류에 따라 해당 상태 필드만 갱신
    private fun applyResult(result: PaymentListInstruction.DataEvent) {
        // update applies each change atomically to the latest state, so concurrent results that
        // touch different fields do not overwrite each other.
        when (result) {
            is PaymentListInstruction.DataEvent.UpdateList -> stateFlow.update { it.copy(viewState = result.summary) }
            is PaymentListInstruction.DataEvent.ToggleLoading -> stateFlow.update { it.copy(isLoading = result.isLoading) }
            is PaymentListInstruction.DataEvent.ShowDeleteDialog -> stateFlow.update {
                it.copy(
                    showDeleteDialog = result.dialog
                )
            }

            is PaymentListInstruction.DataEvent.ShowEditNickNameDialog -> stateFlow.update {
                it.copy(
                    showEditNickNameDialog = result.dialog
                )
            }

            is PaymentListInstruction.DataEvent.ShowMessageDialog -> stateFlow.update {
                it.copy(
                    showMessageDialog = result.dialog
                )
            }
        }
    }
}

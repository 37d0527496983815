/*
 * Draws the payment list screen from state handles it is given, stacking the list, a snackbar, a
 * loading overlay and up to three dialogs in one Box. User actions on the list and dialogs go to
 * the view model, and each dialog shows only while its state flag is set. The nickname editor is
 * not drawn here but opened through the payment navigator, with the view model's callbacks
 * receiving its result.
 */
package app.dialog3

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.core.SnackBarController
import app.core.SnackBarState
import app.designsystem.compose.DDSLoading
import app.designsystem.compose.OnlyDescriptionDoubleButtonDDSDialog
import app.designsystem.compose.OnlyDescriptionSingleButtonDDSDialog
import app.designsystem.compose.SnackBar

/**
 * Each State is read inside Content, so a change to any of them recomposes it.
 */
internal class PaymentListContent(
    private val growthResultViewModel: LazyListState,
    private val viewModel: PaymentListViewModel,
    private val snackBarController: SnackBarController,
    private val paymentNavigator: PaymentNavigator,
    private val context: Context,
    private val screenState: State<PaymentSummary>,
    private val uiState: State<SnackBarState>,
    private val booleanState: State<Boolean>,
    private val paymentState: State<PaymentListState.SimpleMessageDialog>,
    private val statusState: State<PaymentListState.DeleteDialog>,
    private val cardsState: State<PaymentListState.EditNickNameDialog>
) {
    @Composable
    fun Content(paddingValues: PaddingValues) {
        // Later Box children draw above earlier ones, so the snackbar, loading overlay and dialogs
        // cover the list in that order.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .padding(paddingValues)
        ) {
            // The nickname callback ignores its second argument and passes the card's own
            // nickname; the add click goes through dispatch instead of a direct call.
            PaymentListScreen(
                cards = screenState.value,
                listState = growthResultViewModel,
                onItemDelete = { card -> viewModel.requestDelete(card.billingKey) },
                onNickNameClick = { card, _ -> viewModel.updateNickName(card.billingKey, card.nickName) },
                onAddClick = { viewModel.dispatch(DialogEvent.OnClickAddPayment) }
            )
            
            // Message and visibility come from the snackbar state, and dismissal goes to the
            // controller, not the view model.
            SnackBar(
                message = uiState.value.message,
                visible = uiState.value.visible,
                modifier = Modifier.align(Alignment.BottomCenter),
                onDismiss = { snackBarController.dismiss() }
            )
            
            if (booleanState.value) {
                DDSLoading()
            }
            
            // A tap outside and the single button both call dismissDialog.
            if (paymentState.value.isShow) {
                OnlyDescriptionSingleButtonDDSDialog(
                    onDismissRequest = viewModel::dismissDialog,
                    description = paymentState.value.message,
                    dismissible = true,
                    submitText = "확인",
                    onClickSubmitText = viewModel::dismissDialog
                )
            }
            
            // Cancel and outside dismissal both call onBack; only the confirm button calls
            // confirmDelete.
            if (statusState.value.isShow) {
                OnlyDescriptionDoubleButtonDDSDialog(
                    onDismissRequest = viewModel::onBack,
                    dismissible = true,
                    description = "선택한 결제수단을 삭제하시겠습니까?",
                    submitText = "확인",
                    onClickSubmitText = viewModel::confirmDelete,
                    cancelText = "취소",
                    onClickCancelText = viewModel::onBack
                )
            }
            
            if (cardsState.value.isShow) {
                // The nickname editor is a window of its own: it opens once per request (keyed on
                // the dialog state), not again on each recomposition while the state stays visible.
                LaunchedEffect(cardsState.value) {
                    // The navigator receives the selected billing key plus submit and close
                    // callbacks, so the editor's outcome returns to the view model.
                    paymentNavigator.navigate(
                        context,
                        cardsState.value.selectedItemBillingKey,
                        viewModel::submitNickName,
                        viewModel::onClose
                    )
                }
            }
        }
    }
}

package app.dialog3

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.core.SnackBarController
import app.designsystem.compose.DDSLoading
import app.designsystem.compose.OnlyDescriptionDoubleButtonDDSDialog
import app.designsystem.compose.OnlyDescriptionSingleButtonDDSDialog
import app.designsystem.compose.SnackBar

/**
 * Draws the payment list screen from state holders passed in. Each overlay below reads its own
 * state, so the snackbar, loading indicator and dialogs can show at the same time.
 */
internal class PaymentListContent(
    private val growthResultViewModel: LazyListState,
    private val viewModel: PaymentListViewModel,
    private val snackBarController: SnackBarController,
    private val paymentNavigator: PaymentNavigator,
    private val context: Context,
    private val screenState: androidx.compose.runtime.State<Any>,
    private val uiState: androidx.compose.runtime.State<Any>,
    private val booleanState: androidx.compose.runtime.State<Boolean>,
    private val paymentState: androidx.compose.runtime.State<Any>,
    private val statusState: androidx.compose.runtime.State<Any>,
    private val cardsState: androidx.compose.runtime.State<Any>
) {
    @Composable
    fun Content(paddingValues: PaddingValues) {
        // Box draws later children on top, so every overlay declared after the list covers it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.f())
                .padding(paddingValues)
        ) {
            showPaymentListScreen(
                screenState = getScreenState(screenState),
                growthResultViewModel = growthResultViewModel,
                onClickDeleteItem = viewModel::onClickDeleteItem,
                onClickEditNickNameItem = viewModel::onClickEditNickNameItem,
                onClickAddPayment = viewModel::onClickAddPayment
            )
            
            SnackBar(
                message = getUiState(uiState).message(),
                visible = getUiState(uiState).isShown(),
                modifier = Modifier.align(Alignment.BottomCenter),
                onDismiss = { snackBarController.dismiss() }
            )
            
            // The loading indicator stays up for as long as the boolean state is true, above the
            // list and snackbar.
            if (getBooleanState(booleanState)) {
                DDSLoading()
            }
            
            // Dismissing and confirming both go to the view model. The dialog stays composed until
            // the payment state stops being visible.
            if (getPaymentState(paymentState).isVisible()) {
                OnlyDescriptionSingleButtonDDSDialog(
                    onDismissRequest = viewModel::onDismissMessageDialog,
                    message = getPaymentState(paymentState).message(),
                    isAwake = true,
                    confirmText = "확인",
                    onConfirm = viewModel::onClickDismissMessage
                )
            }
            
            // No item key is passed here, so the view model must keep the one chosen through
            // onClickDeleteItem.
            if (getStatusState(statusState).isVisible()) {
                OnlyDescriptionDoubleButtonDDSDialog(
                    onDismissRequest = viewModel::onDismissDeleteDialog,
                    isAwake = true,
                    message = "선택한 결제수단을 삭제하시겠습니까?",
                    confirmText = "확인",
                    onConfirm = viewModel::onClickSubmitDelete,
                    cancelText = "취소",
                    onCancel = viewModel::onClickCancelDelete
                )
            }
            
            if (getCardsState(cardsState).isVisible()) {
                // Called during composition, so it runs again on each recomposition while the
                // cards state stays visible.
                paymentNavigator.navigate(
                    context = context,
                    billingKey = getCardsState(cardsState).billingKey(),
                    onSubmitEditNickName = viewModel::onClickSubmitEditNickName,
                    onCancelEditNickName = viewModel::onClickCancelEditNickName
                )
            }
        }
    }
}

/*
 * Provides two Compose pieces for choosing a payment method: a modal bottom sheet that lists
 * payment items above a confirm button, and a clickable card that summarizes the current payment
 * method. The sheet has no selection state of its own. It builds its rows with addPaymentItems,
 * sends clicks straight to the caller's callbacks, and reads the choice from the isSelected flags
 * in paymentList only when confirm is pressed. Both ways of closing the sheet hide it in a
 * coroutine first and call the caller's callback only after that job finishes.
 */
package reception.comment

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.compose.extension.withViewIdSemantics
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSModalBottomSheet
import app.designsystem.compose.DDSToggleYellowButton
import design.R
import design.theme.AppColors
import design.theme.AppTheme
import kotlinx.coroutines.launch
import reception.payment.ReceptionPaymentState
import reception.payment.addPaymentItems

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PaymentListBottomSheet(
    paymentList: List<ReceptionPaymentState.PaymentItem>,
    isDirectPayment: Boolean,
    onRequestPaymentAdd: () -> Unit,
    onClickPaymentItem: (ReceptionPaymentState.PaymentItem?) -> Unit,
    onClickDirectItem: () -> Unit,
    onDismissRequest: () -> Unit,
    onClickConfirm: (ReceptionPaymentState.PaymentItem?) -> Unit,
) {
    // skipPartiallyExpanded = true makes the sheet open fully expanded, with no half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val coroutineScope = rememberCoroutineScope()

    // The caller's onDismissRequest runs from invokeOnCompletion, after the hide animation. A
    // completion handler also runs if the job is cancelled, so the dismissal is still reported in
    // that case.
    fun dismissSheet() {
        coroutineScope
            .launch { sheetState.hide() }
            .invokeOnCompletion { onDismissRequest() }
    }

    // Confirms with the first item whose isSelected is true. For example, with A unselected and
    // both B and C selected, the result is B. The result is null when no item is selected, and
    // also whenever isDirectPayment is true, whatever the list holds.
    fun dismissAndSetDefaultItem() {
        coroutineScope
            .launch { sheetState.hide() }
            .invokeOnCompletion {
                // Direct payment confirms without a stored payment item
                onClickConfirm(if (isDirectPayment) null else paymentList.firstOrNull { it.isSelected })
            }
    }

    // A swipe or scrim tap goes through dismissSheet, so the caller learns of the dismissal only
    // once the sheet has finished hiding.
    DDSModalBottomSheet(onDismissRequest = { dismissSheet() }, sheetState = sheetState) {
        Column(modifier = Modifier.navigationBarsPadding()) {
            LazyColumn(
                contentPadding = PaddingValues(top = 34.dp, bottom = 20.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Row clicks pass straight through to the caller. The caller must update
                // isSelected in paymentList, or the confirm button will not see the new choice.
                addPaymentItems(
                    paymentList = paymentList,
                    isDirectPayment = isDirectPayment,
                    requestPaymentAdd = onRequestPaymentAdd,
                    onClickItem = onClickPaymentItem,
                    onClickDirect = onClickDirectItem
                )

            }
            // checked is fixed to true, so the button always shows its active style and tapping it
            // always confirms.
            DDSToggleYellowButton(
                modifier = Modifier
                    .withViewIdSemantics(viewId = "결제수단 바텀시트 확인 버튼")
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .padding(top = 8.dp, bottom = 16.dp),
                text = "확인",
                checked = true,
                padding = CheckBoxPadding.LargePadding()
            ) {
                // Hides the sheet first, then reports the selected item, or null for direct
                // payment.
                dismissAndSetDefaultItem()
            }
        }
    }
}

@Composable
fun RecentPaymentSection(
    paymentName: String,
    paymentCardNum: String,
    paymentNickName: String,
    onClickRecentPayment: () -> Unit
) {
    // background comes before clip and clickable, and the inner padding(16.dp) comes after them,
    // so the ripple fills the whole rounded card. The outer horizontal padding stays outside the
    // card and its tap area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(AppColors.white(), RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .withViewIdSemantics(viewId = "결제수단 버튼")
            .clickable {
                onClickRecentPayment()
            }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all the width left over, which pushes the arrow image
        // to the end of the row.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = "결제수단",
                style = AppTheme.typography.body2
            )
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = paymentName,
                    style = AppTheme.typography.body1
                )
                Text(
                    text = paymentCardNum,
                    modifier = Modifier.padding(start = 6.dp),
                    style = AppTheme.typography.body3.copy(color = AppColors.gray())
                )
                // A nickname that is empty or only whitespace hides both the divider and the
                // nickname text, so no divider is left hanging.
                if (paymentNickName.isNotBlank()) {
                    VerticalDivider(
                        modifier = Modifier
                            .height(12.dp)
                            .padding(horizontal = 8.dp)
                    )
                    Text(
                        text = paymentNickName,
                        style = AppTheme.typography.body3.copy(color = AppColors.gray())
                    )
                }
            }
        }
        // The arrow only marks the card as tappable; the Row's clickable handles the tap.
        Image(
            painter = painterResource(id = R.drawable.ic_arrow_right),
            contentDescription = ""
        )
    }
}

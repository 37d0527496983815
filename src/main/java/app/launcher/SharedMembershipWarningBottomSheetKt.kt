/*
 * Shows a modal bottom sheet warning that cancelling the membership also cuts off the named
 * family-sharing partner, then lets the user close or go ahead. Both buttons share one sheet state
 * and coroutine scope: each first animates the sheet hidden and only then calls the caller's
 * callback. Any other dismissal is passed straight to onClickClose.
 */
package app.launcher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSGrayButton
import app.designsystem.compose.DDSModalBottomSheet
import app.designsystem.compose.DDSToggleYellowButton
import design.theme.AppColors
import design.theme.AppTheme
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SharedMembershipWarningBottomSheet(
    partnerName: String,
    onClickClose: () -> Unit,
    onClickContinue: () -> Unit,
) {
    // With skipPartiallyExpanded set, the sheet has no half-open state, so hide() moves it
    // straight from expanded to hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // hide() is a suspend function, so the button handlers need this composition-bound scope. If
    // the composable leaves composition, the scope cancels any running hide.
    val coroutineScope = rememberCoroutineScope()

    // onClickClose is handed over as the dismiss handler, so closing the sheet without the buttons
    // leads to the same callback as the close button.
    DDSModalBottomSheet(
        onDismissRequest = onClickClose,
        sheetState = sheetState
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // partnerName is placed before the "님" suffix, and the embedded line break sets where
            // the title wraps.
            Text(
                text = "앗, 해지하면 $partnerName" + "님도\n멤버십을 사용할 수 없게 돼요!",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 48.dp, start = 24.dp, end = 24.dp),
                style = AppTheme.typography.title
            )

            // The explicit line breaks keep the final question apart from the explanation,
            // whatever the screen width.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp, start = 24.dp, end = 24.dp, bottom = 48.dp),
                text = "멤버십은 가족 공유를 한 계정까지 함께 무료로 사용 혜택을 드리고 있어요.\n${partnerName}님도 멤버십 가족 공유로 편리하게 하루진료 접수∙예약을 사용하고 계실텐데,\n\n\n그래도 해지하시겠어요?",
                style = AppTheme.typography.body.copy(color = AppColors.gray)
            )

            Row(
                modifier = Modifier
                    .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Both buttons have weight 1f, so they split the row's width equally around the
                // 8dp spacer.
                DDSGrayButton(
                    modifier = Modifier.weight(1f),
                    text = "닫기",
                    size = CheckBoxPadding.LargePadding(),
                    onClick = {
                        coroutineScope.launch {
                            sheetState.hide()
                        }.invokeOnCompletion {
                            onClickClose()
                        }
                    }
                )
                Spacer(modifier = Modifier.width(8.dp))
                DDSToggleYellowButton(
                    modifier = Modifier.weight(1f),
                    text = "그래도 해지할게요",
                    checked = true,
                    padding = CheckBoxPadding.LargePadding(),
                    onClick = {
                        coroutineScope.launch {
                            sheetState.hide()
                        }.invokeOnCompletion {
                            onClickContinue()
                        }
                    }
                )
            }
        }
    }
}

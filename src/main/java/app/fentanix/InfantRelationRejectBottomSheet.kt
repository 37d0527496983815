/*
 * Shows a full-height modal bottom sheet with fixed Korean text giving two reasons a relationship
 * could not be confirmed and two ways to submit a family relation certificate, ending in a confirm
 * button. The confirm path first animates the sheet hidden through the shared sheet state, then
 * calls onDismissRequest. Swipe, scrim tap or back press reach onDismissRequest directly through
 * ModalBottomSheet.
 */
package app.fentanix

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.extension.htmlToAnnotatedString
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSToggleYellowButton
import app.resources2.StyleIds
import design.theme.AppColors
import design.theme.AppTheme
import kotlinx.coroutines.launch

/**
 * The opt-in is needed because ModalBottomSheet and rememberModalBottomSheetState are experimental
 * Material3 APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun rejectSheet(
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    // skipPartiallyExpanded = true opens the sheet fully expanded, so hide() goes straight to
    // hidden with no half-open stop.
    val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val containerColor = Color.White
    // Keying remember on all three inputs rebuilds the click lambda when any of them changes, so
    // it never holds a stale scope, sheet state or callback.
    val onClickConfirm = remember(coroutineScope, bottomSheetState, onDismissRequest) {
        {
            // Hide the sheet first, then report the dismissal
            coroutineScope.launch { bottomSheetState.hide() }
                .invokeOnCompletion {
                    // The completion handler also runs if the hide coroutine is cancelled, so the
                    // caller is still told of the dismissal.
                    onDismissRequest()
                }
            // Without this Unit the lambda would return the DisposableHandle from
            // invokeOnCompletion and would not match the () -> Unit that onClick expects.
            Unit
        }
    }

    // dragHandle = null removes the default handle; the sheet can still be swiped down, which
    // calls onDismissRequest without going through onClickConfirm.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = bottomSheetState,
        containerColor = containerColor,
        dragHandle = null,
    ) {
        // The caller's modifier lands on this inner column, not on the sheet itself;
        // navigationBarsPadding keeps the button above the system navigation bar.
        Column(
            modifier = modifier.fillMaxWidth().navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(StyleIds.rejectSheetTitle),
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 40.dp),
                style = AppTheme.textStyles.body
            )
            // Padding before background acts as a 17dp outer margin, and padding after it is
            // 17dp/16dp space inside the rounded box.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 17.dp, end = 17.dp, top = 24.dp)
                    .background(AppColors.infoBoxBackground(), shape = RoundedCornerShape(8.dp))
                    .padding(horizontal = 17.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "관계 확인이 되지 않는 경우는 크게 2가지에요.",
                    style = AppTheme.textStyles.title
                )
                Text(
                    text = "• 자녀의 주민등록번호를 잘못 입력한 경우".htmlToAnnotatedString(),
                    style = AppTheme.textStyles.description.copy(color = AppColors.infoText()),
                )
                // restLine = 8.sp indents wrapped lines, giving this long bullet a hanging indent
                // so continuation lines sit past the bullet mark.
                Text(
                    text = "• 자녀가 건강보험증에 함께 등록된 이력이 없고, 건강보험공단 전산망에서도 관계를 확인할 수 없어 가족관계증명서가 필요한 경우".htmlToAnnotatedString(),
                    style = AppTheme.textStyles.description.copy(color = AppColors.infoText(), textIndent = TextIndent(firstLine = 0.sp, restLine = 8.sp))
                )
            }
            // The top padding of 8dp is the only gap between this box and the previous one, since
            // the parent column uses Arrangement.Top with no spacing.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 17.dp, end = 17.dp, top = 8.dp)
                    .background(AppColors.infoBoxBackground(), shape = RoundedCornerShape(8.dp))
                    .padding(horizontal = 17.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "가족관계증명서를 직접 제출해 관계 확인을 받을 수 있어요.",
                    style = AppTheme.textStyles.title
                )
                // Each method is a label and text pair in a Row with 8dp between them.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Text(
                        text = "방법 1)",
                        style = AppTheme.textStyles.title.copy(color = AppColors.infoText())
                    )
                    Text(
                        text = "건강보험공단 사이트에서 가족관계증명서를 제출",
                        style = AppTheme.textStyles.description.copy(color = AppColors.infoText())
                    )
                }

                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Text(
                        text = "방법 2)",
                        style = AppTheme.textStyles.title.copy(color = AppColors.infoText())
                    )
                    Text(
                        text = "출생 신고한 관할구의 공단 지사에 직접 방문해서 제출",
                        style = AppTheme.textStyles.description.copy(color = AppColors.infoText())
                    )
                }
            }

            // The two padding calls add up to 32dp above, 16dp below and 16dp on each side.
            // checked is fixed at true, so the button's checked state never changes here.
            DDSToggleYellowButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 32.dp, bottom = 16.dp)
                    .padding(horizontal = 16.dp),
                text = "확인",
                onClick = onClickConfirm,
                padding = CheckBoxPadding.LargePadding(),
                checked = true
            )

        }
    }

}

/*
 * Shows a modal confirmation sheet for disconnecting from a partner: a title, a message with the
 * partner string inserted, and two equal-width buttons. Each button starts the sheet's hide
 * animation in a coroutine and calls its callback only after that job completes. The sheet holds
 * no visibility flag of its own, so the caller decides when to stop composing it.
 */
package app.fragment.di

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSGrayButton
import app.designsystem.compose.DDSModalBottomSheet
import app.designsystem.compose.DDSYellowButton
import app.designsystem.compose.SelectionState
import app.navigation6.StringIds
import design.theme.AppColors
import design.theme.AppTheme
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShardParentDisconnectConfirmBottomSheet(
    modifier: Modifier = Modifier,
    partner: String,
    onDismissRequest: () -> Unit,
    onDisconnectRequest: () -> Unit
) {
    // This scope is tied to the composition. The click handlers need it to run the suspending
    // hide(), because onClick is not a suspend context.
    val coroutineScope = rememberCoroutineScope()
    // Skipping the partially expanded state makes the sheet open straight to full height. It also
    // means hide() goes directly to hidden.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    // onDismissRequest is passed to the sheet itself, so dismissals the sheet handles alone do not
    // go through the button coroutine path below.
    DDSModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        sheetState = sheetState,
        shape = RoundedCornerShape(
            topStart = 16.dp,
            topEnd = 16.dp,
            bottomEnd = 0.dp,
            bottomStart = 0.dp
        ),
        content = {
            Column(
                modifier = Modifier.navigationBarsPadding(),
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = stringResource(StringIds.sheetTitle),
                    modifier = Modifier
                        .padding(start = 24.dp, top = 48.dp),
                    style = AppTheme.textStyles.title
                )

                // The partner value is the format argument of the message resource. The 38 dp
                // bottom padding separates the text from the button row.
                Text(
                    text = stringResource(
                        StringIds.sheetMessage,
                        partner
                    ),
                    modifier = Modifier.padding(
                        start = 24.dp,
                        top = 12.dp,
                        end = 24.dp,
                        bottom = 38.dp
                    ),
                    style = AppTheme.textStyles.body.copy(color = AppColors.secondaryText)
                )

                // Both buttons use weight(1f), so after the 8 dp gap they split the row's
                // remaining width evenly.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 16.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // invokeOnCompletion runs whether the hide job finishes or is cancelled. So
                    // onDismissRequest still fires if the animation is interrupted, and never
                    // before the hide has ended.
                    DDSGrayButton(
                        modifier = Modifier
                            .weight(1f)
                            .wrapContentHeight(),
                        text = stringResource(StringIds.dismissButton),
                        size = CheckBoxPadding.LargePadding(),
                        onClick = { coroutineScope.launch { sheetState.hide() }.invokeOnCompletion { onDismissRequest() } }
                    )

                    // This button uses the same hide-then-callback order as the dismiss button,
                    // but ends with onDisconnectRequest. Its custom padding fixes the button
                    // height at 52 dp.
                    DDSYellowButton(
                        modifier = Modifier
                            .weight(1f)
                            .wrapContentHeight(),
                        text = stringResource(StringIds.disconnectButton),
                        state = SelectionState.SELECTED,
                        size = CheckBoxPadding.CustomPadding(
                            horizontalPadding = 52.dp,
                            verticalPadding = 13.dp,
                            height = 52.dp
                        ),
                        onClick = { coroutineScope.launch { sheetState.hide() }.invokeOnCompletion { onDisconnectRequest() } }
                    )
                }
            }
        })
}

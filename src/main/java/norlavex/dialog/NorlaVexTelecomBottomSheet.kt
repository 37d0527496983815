/*
 * Shows a modal bottom sheet where the user picks a telecom carrier. The public composable holds
 * one coroutine scope and one sheet state, which it shares with the close button in Toolbar and
 * with every TelecomItem row. Each of these launches a job in that scope that animates the sheet
 * hidden, then calls onDismissRequest when the job completes. A row first passes its carrier's
 * norlaVex string to onClickTelecom, and only then starts the hide.
 */
package norlavex.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.extension.singleClickable as appClickable
import app.designsystem.compose.DDSModalBottomSheet
import app.resources2.StyleIds
import design.theme.AppColors
import design.theme.AppTheme
import kotlinx.coroutines.launch
import telecom.TelecomCarrier

/**
 * Bottom sheet listing every TelecomCarrier. Tapping one reports its norlaVex value and then
 * closes the sheet. The close button only closes it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
@Suppress("FunctionName")
fun NorlaVexTelecomBottomSheet(
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
    onClickTelecom: (String) -> Unit,
) {
    // The click callbacks are not composable, so they need this remembered scope to call the
    // suspending hide().
    val scope = rememberCoroutineScope()
    // Skipping the partial state opens the sheet straight to full height, so hide() goes directly
    // from expanded to hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    DDSModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
    ) {
        Column(
            modifier = modifier
                .background(Color.White)
                .fillMaxWidth()
                .navigationBarsPadding()
        ) {
            // The sheet is hidden first; dismissal is reported once the hiding job completes.
            Toolbar(
                onNavigateBack = {
                    scope.launch {
                        sheetState.hide()
                    }.invokeOnCompletion { onDismissRequest() }
                }
            )

            // The title is start-padded by 16dp to line up with the carrier rows below it.
            Text(
                text = stringResource(StyleIds.resourceIdS),
                modifier = Modifier.fillMaxWidth().padding(start = 16.dp),
                style = AppTheme.typography.titleLarge,
            )

            // The 8dp spacing goes only between rows; the top and bottom padding frame the whole
            // list.
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .padding(top = 16.dp, bottom = 32.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Builds one row per enum constant, in declaration order, so adding a
                // TelecomCarrier constant adds a row with no change here.
                TelecomCarrier.entries.forEach { telecom ->
                    TelecomItem(telecom = telecom, onClickTelecom = { krMethod ->
                        scope.launch {
                            // The selection is reported before the hide animation starts, so the
                            // caller gets it even if the hide is cancelled. invokeOnCompletion
                            // also runs after cancellation, so dismissal is still reported.
                            onClickTelecom(krMethod)
                            sheetState.hide()
                        }.invokeOnCompletion { onDismissRequest() }
                    })
                }
            }
        }
    }
}

@Composable
@Suppress("FunctionName")
private fun Toolbar(
    modifier: Modifier = Modifier,
    onNavigateBack: () -> Unit,
) {
    // With Arrangement.End, the only child, the close button, sits at the right edge.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = onNavigateBack) {
            // A null contentDescription gives accessibility services no label for this button.
            Icon(imageVector = Icons.Filled.Close, contentDescription = null)
        }
    }
}

@Composable
@Suppress("FunctionName")
private fun TelecomItem(
    modifier: Modifier = Modifier,
    telecom: TelecomCarrier,
    onClickTelecom: (String) -> Unit,
) {
    // The clickable is applied before the border and padding, so the whole bordered row, including
    // the 22dp vertical padding, responds to taps.
    Row(
        modifier = modifier.fillMaxWidth()
            .appClickable {
                // The callback gets the carrier's norlaVex value, not the enum name shown as
                // the label.
                onClickTelecom(telecom.norlaVex)
            }
            .border(1.dp, AppColors.borderColor(), RoundedCornerShape(16.dp))
            .padding(vertical = 22.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label is the raw enum constant name, not a string resource.
        Text(text = telecom.name, modifier = Modifier.padding(start = 12.dp),
            style = AppTheme.typography.bodyLarge)
    }
}

/*
 * Shows the list card in a dialog window wrapped in DDSTheme, where dismissible decides whether
 * back press and outside taps request dismissal.
 */
package app.designsystem.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import design.theme.DDSTheme

@Composable
internal fun TextListDialog(
    onDismissRequest: () -> Unit,
    title: String? = null,
    items: List<String>,
    dismissible: Boolean,
    onClickItem: (Int) -> Unit,
    onClickCancel: () -> Unit,
) = Dialog(
    onDismissRequest = onDismissRequest,
    properties = DialogProperties(
        dismissOnBackPress = dismissible,
        dismissOnClickOutside = dismissible,
    ),
) {
    // Item and cancel taps go only to their lambdas, so the dialog stays until the caller removes
    // it from composition.
    DDSTheme {
        DialogSurfaceContent(title, items, onClickItem, onClickCancel).drawSurface()
    }
}

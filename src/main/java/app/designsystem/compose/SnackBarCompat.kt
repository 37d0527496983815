package app.designsystem.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The snackbar under the name and parameters the screens call; a tap on it dismisses it.
 */
@Composable
fun SnackBar(
    message: String,
    visible: Boolean,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit
) = DDSSnackBar(message = message, visible = visible, modifier = modifier, onClick = onDismiss)

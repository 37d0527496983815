/*
 * Shows a message in a flat Material snackbar that fades in and out as visible changes, and a
 * click on the snackbar calls onClick.
 */
package app.designsystem.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Snackbar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import design.theme.AppTheme
import app.designsystem.theme.SnackBarBackground

@Composable
internal fun DDSSnackBar(
    message: String,
    visible: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Padding comes before clickable in the chain, so taps in the 16 dp side margins and the 24 dp
    // bottom margin do not reach onClick.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier
            .padding(start = 16.dp, end = 16.dp, bottom = 24.dp)
            .clickable(onClick = onClick),
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        Snackbar(
            backgroundColor = SnackBarBackground,
            elevation = 0.dp
        ) {
            // Messages longer than two lines are cut off, drawn in white over SnackBarBackground.
            Text(
                message,
                color = Color.White,
                maxLines = 2,
                style = AppTheme.typography.body
            )
        }
    }
}

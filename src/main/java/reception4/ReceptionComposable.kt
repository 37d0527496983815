/*
 * Renders two stateless Compose pieces for reception screens: a bottom action button and a top bar
 * made of a close icon, a title, a divider and a progress bar. Callers supply the text, colors,
 * progress value and click callbacks. These composables only lay them out and forward clicks,
 * keeping no state of their own.
 */
package reception4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import design.theme.AppColors
import design.theme.AppTheme
import app.compose.extension.withViewIdSemantics

/**
 * The Button is always built with enabled = true, so it stays clickable whatever `enabled` is.
 * `enabled` only chooses between the enabled and disabled text colors, and the container shows
 * containerColor either way. The height is fixed at 52.dp on top of the caller's modifier.
 */
@Composable
fun ReceptionBottomButton(
    modifier: Modifier,
    containerColor: Color,
    text: String,
    enabled: Boolean = false,
    onClick: () -> Unit,
) {
    // The click is routed through the handler that throttledClickListener provides
    throttledClickListener { onHandle ->
        Button(
            onClick = { onHandle.handleAction { onClick() } },
            modifier = modifier.height(52.dp),
            enabled = true,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = containerColor,
                disabledContainerColor = containerColor,
            ),
            contentPadding = PaddingValues(
                horizontal = 16.dp,
                vertical = 13.dp,
            ),
        ) {
            Text(
                text = text,
                color = if (enabled) AppColors.enabledText() else AppColors.disabledText(),
                style = AppTheme.typography.labelLarge,
            )
        }
    }
}

@Composable
fun ReceptionContainerTopBar(
    title: String,
    progress: Float = 0f,
    onClickCloseButton: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth()
            .background(color = Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The close icon sits before the title in one row, and both are centered vertically.
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Tapping calls onClickCloseButton directly, without the handler wrapping used by the
            // bottom button. The icon and the title each get their own viewId through
            // withViewIdSemantics.
            IconButton(
                onClick = onClickCloseButton,
                modifier = Modifier.withViewIdSemantics(viewId = "종료 버튼"),
            ) {
                ReservationImages.CancelWrapper()
            }

            Text(
                text = title,
                modifier = Modifier.withViewIdSemantics(viewId = "화면 타이틀"),
            )
        }

        HorizontalDivider(
            modifier = Modifier.fillMaxWidth().height(1.dp),
            color = AppColors.divider(),
        )

        // Progress is passed as a lambda. Material3 treats it as a fraction from 0 to 1, so the
        // default 0f draws an empty bar on the white track and 0.5f fills half the width.
        LinearProgressIndicator(
            progress = { progress },
            modifier = Modifier.fillMaxWidth(),
            color = AppColors.progressBar(),
            trackColor = Color.White,
        )
    }
}

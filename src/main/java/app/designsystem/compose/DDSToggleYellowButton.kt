package app.designsystem.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Yellow button drawn selected while [checked]; a tap only reports [onClick], the caller owns the
 * checked value.
 */
@Composable
fun DDSToggleYellowButton(
    modifier: Modifier = Modifier,
    text: String,
    checked: Boolean,
    padding: CheckBoxPadding,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    DDSYellowButton(
        modifier = modifier,
        text = text,
        selected = checked,
        size = padding,
        enabled = enabled,
        onClick = onClick
    )
}

/*
 * Wraps material3's Button so a tap goes through a ClickDebouncer before it reaches the caller's
 * onClick. Every other parameter is passed to Button unchanged.
 */
package app.designsystem.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import app.compose.extension.ClickDebouncer

/** A material Button that drops taps coming within ClickDebouncer's cooldown of the last one. */
@Composable
fun SingleClickButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = ButtonDefaults.shape,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    border: BorderStroke? = null,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit
) {
    // remember keeps one debouncer across recompositions, so its cooldown spans taps; a new
    // debouncer on each recomposition would forget the last tap.
    val debouncer = remember { ClickDebouncer() }
    Button(
        onClick = { debouncer.clickDebounced(onClick) },
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        border = border,
        contentPadding = contentPadding,
        content = content
    )
}

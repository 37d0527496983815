/*
 * Draws a full-width row with a rounded 1dp border, showing the description on the left and a
 * caller-supplied trailing composable on the right, both centred vertically.
 */
package app.document.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import design.theme.AppColors
import design.theme.AppTheme

@Composable
fun DocumentAutomaticSettingItem(
    modifier: Modifier = Modifier,
    description: String,
    trailingIcon: @Composable () -> Unit,
){
    // The border is drawn before the padding, so it sits on the outer edge with the padding inside
    // it; the row has no end padding, so the right-hand gap comes from the Box.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = AppColors.border(),
                shape = RoundedCornerShape(8.dp)
            ).padding(start = 24.dp, top = 10.dp, bottom = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This is the only weighted child, so the text takes all width left after the trailing Box
        // is measured, and the value 3f has no effect of its own.
        Text(
            text = description,
            modifier = Modifier.weight(3f),
            style = AppTheme.typography.bodyLarge,
        )
        Box(
            modifier = Modifier.padding(end = 16.dp)
        ) {
            trailingIcon()
        }
    }
}

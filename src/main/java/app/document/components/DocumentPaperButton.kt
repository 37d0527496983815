/*
 * Renders one of two states for a document paper entry, chosen by isCheckUp. When it is true, a
 * full-width gray button shows buttonTitle, adds the warning icon only if showIcon is set, and
 * calls onClickDetailButton on tap; otherwise description is shown as centered caption text and
 * the click callback goes unused.
 */
package app.document.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.designsystem.R
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSGrayButton
import design.theme.AppColors
import design.theme.AppTheme

@Composable
fun CheckUpDocumentPaperButton(
    modifier: Modifier = Modifier,
    showIcon: Boolean,
    isCheckUp : Boolean,
    buttonTitle : String,
    description : String,
    onClickDetailButton : () -> Unit
) {
    if (isCheckUp){
        DDSGrayButton(
            modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp),
            text = buttonTitle,
            size = CheckBoxPadding.LargePadding(),
            leadingIcon = if (showIcon) R.drawable.icon_warning else null ,
            onClick = onClickDetailButton
        )
    }
    else {
        // Side padding is applied before background, so the rounded surface is inset 16dp from
        // each edge, while the later 7dp vertical padding sits inside the coloured area.
        Text(
            description,
            modifier = modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .background(AppColors.surface, RoundedCornerShape(8.dp))
                .padding(vertical = 7.dp),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.caption.copy(AppColors.textPrimary)
        )
    }
}

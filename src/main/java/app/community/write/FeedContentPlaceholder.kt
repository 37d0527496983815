/*
 * Shows content in the placeholder color and body1 style, or the feed-content hint string resource
 * when content is empty.
 */
package app.community.write

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources3.StringResourceIds
import design.theme.AppColors
import design.theme.AppTheme

internal class FeedContentPlaceholder(private val content: String) {
  @Composable
  fun renderContent() {
    Text(
        text = (content.ifEmpty { stringResource(StringResourceIds.feedContentHint) }),
        color = AppColors.placeholder,
        style = AppTheme.textStyles.body1,
    )
  }
}

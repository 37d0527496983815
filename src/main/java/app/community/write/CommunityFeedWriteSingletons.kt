/*
 * Holds composable lambdas used as ready-made slot content: a close icon, a title placeholder in
 * the hint color, a close image and a padded headline for a lazy list item. Because they are
 * properties of an object, each lambda is created once and every caller shares that one instance.
 */
package app.community.write

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.ui.res.painterResource
import com.valdevio.dallalia.R
import design.theme.AppColors
import design.theme.AppTheme

object CommunityFeedWriteSingletons {
    /**
     * Icon tints the drawable with the current content color, unlike closeButton.
     */
    val closeLabel: @Composable () -> Unit =
        {
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = "닫기",
            )
        }
    val titleHint: @Composable () -> Unit =
        {
            Text(
                text = "제목을 입력해주세요.",
                color = AppColors.hint(),
                style = AppTheme.typography.title,
            )
        }
    /**
     * Image draws the same drawable in its own colors, with no tint.
     */
    val closeButton: @Composable () -> Unit =
        {
            Image(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = "닫기",
            )
        }
    /**
     * The LazyItemScope receiver lets it be passed directly as a lazy list item block, e.g.
     * item(content = whatToWrite).
     */
    val whatToWrite: @Composable LazyItemScope.() -> Unit =
        {
            Text(
                text = "어떤 글을 쓰시겠어요?",
                modifier =
                    Modifier.padding(bottom = 8.dp),
                style = AppTheme.typography.headline,
            )
        }
}

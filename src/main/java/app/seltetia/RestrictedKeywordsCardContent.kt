/*
 * Builds the card body shown when entered text contains restricted keywords: a heading, the
 * offending expression in a bordered box, a caption about the rule and a confirm button. The
 * content lambda is a column-scoped composable, so a caller places it inside its own column-based
 * container, and onClick runs when the user taps the confirm button.
 */
package app.seltetia

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.extension.singleClickable
import design.theme.AppColors
import design.theme.AppTheme

class RestrictedKeywordsCardContent(
    private val onClick: () -> Unit,
    private val description: String
) {
    /**
     * Held as a property rather than a function so it can be passed as a slot, and it reads the
     * description and onClick fixed at construction.
     */
    val content: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = "아래 표현을 바꿔주세요",
                modifier = Modifier.padding(24.dp),
                style = AppTheme.typography.subtitle1
            )
            // Bordered box showing the restricted expression
            Box(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth()
                    .border(1.dp, AppColors.Border)
                    .padding(8.dp)
            ) {
                // Shows the description text exactly as given, with no trimming or truncation.
                Text(
                    text = description,
                    style = AppTheme.typography.body1
                )
            }
            Text(
                text = "타인에게 불쾌감을 주는 욕설 또는 특정 계층, 종교 등을 비하하는 표현을 포함하면 의견 등록이 제한됩니다.",
                modifier = Modifier.padding(start = 24.dp, top = 16.dp, end = 24.dp),
                color = AppColors.Caption,
                style = AppTheme.typography.body1
            )
            // Keyed on onClick so that the same lambda instance survives recompositions, and
            // singleClickable is not handed a new callback each time.
            val onConfirmClick = remember(onClick) { { onClick() } }
            // A fixed 64 by 36 dp tap area, pinned to the column's end edge.
            Box(
                modifier = Modifier
                    .padding(top = 32.dp, end = 8.dp, bottom = 8.dp)
                    .size(64.dp, 36.dp)
                    .align(Alignment.End)
                    .singleClickable(onClick = onConfirmClick)
            ) {
                Text(
                    text = "확인",
                    modifier = Modifier.align(Alignment.Center),
                    style = AppTheme.typography.body1
                )
            }
        }
    }
}

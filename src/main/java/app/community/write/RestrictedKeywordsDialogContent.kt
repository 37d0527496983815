/*
 * Renders a dialog body with a title, the given message in a bordered box, an explanatory note and
 * a confirm button. The class itself implements the composable ColumnScope function type. An
 * instance built with the message and close callback can therefore be handed straight to whatever
 * expects such a content lambda. The class keeps no state, so pressing the button only calls
 * onClose, and hiding the dialog is left to the caller.
 */
package app.community.write

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.border
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.extension.singleClickable
import design.theme.AppColors
import design.theme.AppTheme

class RestrictedKeywordsDialogContent(
  private val onClose: () -> Unit,
  private val message: String,
) : @Composable ColumnScope.() -> Unit {

    /**
     * The receiver arrives as the cardScope parameter. The content is laid out in its own
     * full-width Column, so the align call further down resolves against that inner Column's
     * scope.
     */
    @Composable
    override fun invoke(cardScope: ColumnScope) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
              text = "아래 표현을 바꿔주세요",
              modifier = Modifier.padding(24.dp),
              style = AppTheme.typography.title
            )

            // Modifier order matters here: the first padding keeps the border 24dp in from each
            // side, and the padding applied after the border puts 8dp of space inside it, around
            // the message.
            Box(
              modifier = Modifier
                .padding(start = 24.dp, end = 24.dp)
                .fillMaxWidth()
                .border(width = 1.dp, color = AppColors.line())
                .padding(8.dp)
            ) {
                Text(text = message, style = AppTheme.typography.bodyRegular)
            }

            Text(
              text = "타인에게 불쾌감을 주는 욕설 또는 특정 계층, 종교 등을 비하하는 표현을 포함하면 의견 등록이 제한됩니다.",
              modifier = Modifier.padding(start = 24.dp, top = 16.dp, end = 24.dp),
              color = AppColors.subText(),
              style = AppTheme.typography.bodyRegular
            )

            // A fixed 64x36dp tap area pushed to the end edge, with the label centered in it; a
            // tap runs onClose.
            Box(
              modifier = Modifier
                .padding(top = 32.dp, end = 8.dp, bottom = 8.dp)
                .size(width = 64.dp, height = 36.dp)
                .align(Alignment.End)
                .singleClickable(onClick = onClose)
            ) {
                Text(
                  text = "확인",
                  modifier = Modifier.align(Alignment.Center),
                  style = AppTheme.typography.bodyRegular
                )
            }
        }
    }
}

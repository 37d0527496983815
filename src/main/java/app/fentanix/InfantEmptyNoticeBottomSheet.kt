/*
 * Shows a modal bottom sheet with a title, a rounded gray card listing notice paragraphs, and a
 * confirm button. Swiping the sheet away and pressing the button both call the same
 * onDismissRequest. The caller therefore owns the visibility state and must stop composing this
 * sheet when that callback fires.
 */
package app.fentanix

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.unit.dp
import app.compose.extension.htmlToAnnotatedString
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSModalBottomSheet
import app.designsystem.compose.DDSToggleYellowButton
import design.theme.AppTheme
import design.theme.AppColors.backgroundGray as GrayShadow
import design.theme.AppColors.infoText as GrayWhite
import androidx.compose.material3.ExperimentalMaterial3Api

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InfantEmptyNoticeBottomSheet(
    onDismissRequest: () -> Unit,
    title: String,
    descriptions: List<String>
) {
    DDSModalBottomSheet(
        onDismissRequest = onDismissRequest,
    ) {
        // navigationBarsPadding keeps the confirm button above the system navigation bar, and the
        // children stack from the top, aligned to the start edge.
        Column(
            modifier = Modifier.navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // title; 공지사항
            Text(text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp,
                        top = 47.dp,
                        end = 16.dp,
                    ),
                style = AppTheme.typography.title2
            )

            // 공지사항 내용
            LazyColumn(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 24.dp)
                    .drawBehind {
                        // drawBehind is applied after the outer padding, so the 8 dp rounded card
                        // fills only the inner area. contentPadding then insets the text 17 dp
                        // horizontally and 16 dp vertically inside that card.
                        drawRoundRect(
                            color = GrayShadow,
                            cornerRadius = CornerRadius(8.dp.toPx()),
                        )
                    },
                contentPadding = PaddingValues(horizontal = 17.dp, vertical = 16.dp),
            ) {
                // Emits one Text per description in list order, each run through
                // htmlToAnnotatedString first. With an empty list the card still draws, 32 dp tall
                // from its vertical content padding alone.
                items(descriptions) { item ->
                    Text(
                        text = item.htmlToAnnotatedString(),
                        style = AppTheme.typography.body2.copy(color = GrayWhite)
                    )
                }
            }

            // checked is fixed to true, so the button always shows its checked look. Its click
            // calls onDismissRequest, closing the sheet exactly as a swipe would.
            DDSToggleYellowButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
                text = "확인",
                checked = true,
                padding = CheckBoxPadding.LargePadding(),
                onClick = onDismissRequest,
            )
        }
    }
}

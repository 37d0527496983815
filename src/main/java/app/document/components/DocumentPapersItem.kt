/*
 * Renders one paper entry as a full-width row, with the title on the left and trailing controls
 * chosen by isEditable and isRemovable. Editable rows act as a single clickable card that sends
 * the paper's id, type and removability to onClickPaperItem. Non-editable rows cannot be clicked
 * and end with a line button that sends only the id to onClickDeleteButton. The background, border
 * and click behavior all follow the same isEditable flag, so they switch together.
 */
package app.document.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.compose.extension.singleClickable as appClickable
import app.designsystem.R
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSLineButton
import design.theme.AppColors
import design.theme.AppTheme

@Composable
fun DocumentPapersItem(
    modifier: Modifier = Modifier,
    title: String,
    paperId: String,
    paperType: String,
    isEditable: Boolean,
    isRemovable: Boolean,
    onClickPaperItem: (paperId: String, paperType: String, isRemovable: Boolean) -> Unit,
    onClickDeleteButton: (paperId: String) -> Unit
) {
    // Modifier order matters here: the background is drawn first, then the border and click area
    // are added before the vertical padding, so the padding sits inside the clickable, bordered
    // region.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .drawBehind {
                // Rounded card background; editable items get a bordered, clickable card
                if (isEditable) {
                    drawRoundRect(
                        color = Color.White,
                        cornerRadius = CornerRadius(8.dp.toPx())
                    )
                } else {
                    drawRoundRect(
                        color = AppColors.subtleBackground(),
                        cornerRadius = CornerRadius(8.dp.toPx())
                    )
                }
            }
            .let {
                // The border uses the same 8dp corner radius as the drawn background, so both
                // outlines line up.
                if (isEditable) it.border(
                    width = 1.dp,
                    color = AppColors.outline(),
                    shape = RoundedCornerShape(8.dp)
                ).appClickable {
                    // Forwards isRemovable unchanged; within this row it only decides whether the
                    // not-removable icon appears.
                    onClickPaperItem(
                        paperId,
                        paperType,
                        isRemovable
                    )
                } else it
            }
            .padding(vertical = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // weight(1f) gives the title all the width left over after the trailing icons or button,
        // which pushes those controls to the end.
        Text(
            text = title,
            modifier = Modifier
                .weight(1f)
                .padding(start = 24.dp),
            style = AppTheme.typography.body,
        )
        // Appears only for editable papers that cannot be removed, such as isEditable=true with
        // isRemovable=false. A non-editable row never shows it, whatever isRemovable is.
        if (!isRemovable && isEditable) {
            Image(
                painter = painterResource(R.drawable.ic_paper_not_removable),
                contentDescription = ""
            )
        }

        if (isEditable) {
            Image(
                painter = painterResource(R.drawable.ic_paper_editable),
                contentDescription = "",
                modifier = Modifier.padding(end = 16.dp)
            )
        } else {
            // Only non-editable rows get this button, and its click passes just paperId.
            DDSLineButton(
                modifier = Modifier.padding(end = 16.dp),
                text = "삭제",
                selected = false,
                size = CheckBoxPadding.SmallPadding(),
            ) {
                onClickDeleteButton(paperId)
            }
        }
    }
}

/*
 * Draws clickable option tiles for a symptom section. SymptomSectionDetailItem lays out a list of
 * symptom details as equal-width cells in one row and reports a tapped cell's title through
 * onClickItem. SymptomSectionItem draws a single full-width rounded tile whose callback takes no
 * argument. Selection is not stored here. Both read isSelected from the caller's state, so a tap
 * changes the look only after the caller updates that state and the UI recomposes. Each text is
 * tagged with a fixed view id through withViewIdSemantics.
 */
package reception.comment

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.reception.ReceptionInformationState
import design.theme.AppColors
import design.theme.AppTheme
import app.compose.extension.singleClickable as appClickable
import app.compose.extension.withViewIdSemantics

@Composable
fun SymptomSectionDetailItem(
    items: List<ReceptionInformationState.SymptomState.SymptomItem.SymptomDetail2>,
    onClickItem: (String) -> Unit
) {
    // IntrinsicSize.Max makes the row as tall as its tallest cell, and fillMaxHeight stretches
    // every cell to that height. For example, one two-line title makes its single-line neighbours
    // equally tall.
    Row(
        modifier = Modifier
            .height(IntrinsicSize.Max)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start
    ) {
        // Each cell has weight 1f, so n items split the row width into n equal parts. An empty
        // list draws an empty row.
        items.forEach { item ->
            // An item with a blank title gets its own colours and ignores clicks
            val isOtherButton = item.title.isBlank()

            // Background and border come before weight, fillMaxHeight, wrapContentHeight and
            // padding, so the colour fills the whole stretched cell. Meanwhile wrapContentHeight
            // centres the text vertically and the 12dp padding insets it. A blank-title cell
            // shares the unselected default border and differs only in background.
            Text(
                text = item.title,
                modifier = Modifier
                    .withViewIdSemantics(
                        viewId = "발생증상명"
                    )
                    .appClickable {
                        if (!isOtherButton) {
                            // The title itself is the value passed back, so details that share a
                            // title cannot be told apart by the callback.
                            onClickItem.invoke(item.title)
                        }
                    }
                    .background(
                        if (isOtherButton) AppColors.emptyItemBackground()
                        else if (item.isSelected) AppColors.selectedBackground()
                        else Color.White
                    )
                    .border(
                        1.dp, if (isOtherButton) AppColors.defaultBorder()
                        else if (item.isSelected) AppColors.selectedBorder()
                        else AppColors.defaultBorder()
                    )
                    .weight(1f)
                    .fillMaxHeight()
                    .wrapContentHeight()
                    .padding(12.dp),
                style = AppTheme.typography.body.copy(textAlign = TextAlign.Center)
            )
        }
    }
}

@Composable
fun SymptomSectionItem(
    title: String,
    isSelected: Boolean,
    onClickItem: () -> Unit
) {
    val textStyle = AppTheme.typography.body

    // Clip and border use the same 8dp rounded shape after the 16dp horizontal padding, so the
    // tile is inset from the edges. The final 24dp vertical padding lies inside the tile and its
    // click area, which makes the whole tile tappable.
    Text(
        text = title,
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(if (isSelected) AppColors.selectedBackground() else Color.White)
            .border(1.dp, if (isSelected) AppColors.selectedBorder() else AppColors.defaultBorder(), RoundedCornerShape(8.dp))
            .fillMaxWidth()
            .withViewIdSemantics(
                viewId = "진료항목명"
            )
            .appClickable {
                // The callback receives no argument, so the caller must already know which item
                // this tile stands for.
                onClickItem.invoke()
            }
            .padding(vertical = 24.dp, horizontal = 0.dp),
        textAlign = TextAlign.Center,
        style = textStyle
    )
}

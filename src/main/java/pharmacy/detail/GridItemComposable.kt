/*
 * Composable that draws one cell of a lazy grid of opening hours. The index picks an entry from
 * items, which supplies a day label and an hours line. The day label's color comes from an exact
 * match on the day text, and the hours line sits 8dp below it. The cell also gets a divider
 * underneath, except at the two highest indexes of schedules.entries, so each cell needs both
 * lists.
 */
package pharmacy.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import design.theme.AppTheme
import theme.DefaultText
import theme.DividerColor
import theme.HolidayText
import theme.SaturdayText

class GridItemComposable(
    private val items: List<Schedule>,
    private val schedules: OpeningSchedules
) {
    @Composable
    operator fun invoke(p1: LazyGridItemScope, p2: Int) {
        drawItem(p1, p2)
    }

    @Composable
    @Suppress("UNUSED_PARAMETER")
    fun drawItem(
        scope: LazyGridItemScope,
        index: Int
    ) {
        // The index must be valid for items, or the lookup throws during composition.
        val item = items[index]
        // Matching is on the exact string, so only these two literal labels get special colors,
        // and any other text falls back to DefaultText.
        val textColor = when (item.day) {
            "\uD1A0\uC694\uC54C" -> SaturdayText
            "\uC77C\uC694\uC77C, \uACF5\uD734\uC77C" -> HolidayText
            else -> DefaultText
        }
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                item.day,
                color = textColor,
                style = AppTheme.typography.subtitle
            )
            Text(
                item.hours,
                modifier = Modifier.padding(top = 8.dp),
                style = AppTheme.typography.body
            )
            // The last two cells form the grid's final row and get no divider
            val isLast = (index == schedules.entries.lastIndex || index == schedules.entries.lastIndex - 1)
            // The check counts schedules.entries rather than items; with 6 entries, for example,
            // indexes 4 and 5 skip the divider.
            if (!isLast) {
                // The 16dp top padding separates the divider from the hours text.
                Divider(
                    modifier = Modifier.padding(top = 16.dp),
                    thickness = 1.dp,
                    color = DividerColor
                )
            }
        }
    }
}

/*
 * Renders the grid cell for an index as a padded label, taking its text and colour from the pair
 * at that index; because it is a composable function type, an instance can be passed directly as
 * lazy grid item content.
 */
package app.reservation.calendar

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import design.theme.AppTheme

class LazyGridItemContent(
    private val items: List<Pair<String, Color>>,
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyGridItemScope,
        index: Int,
    ) {
        // The grid's item count must not exceed the list size, or this lookup throws.
        val item = items[index]
        Text(
            text = item.first,
            modifier = Modifier.padding(24.dp),
            textAlign = TextAlign.Companion.a(),
            style = AppTheme.typography.caption.copy(color = item.second, fontSize = 10.sp),
        )
    }
}

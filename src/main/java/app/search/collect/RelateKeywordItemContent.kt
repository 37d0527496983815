/*
 * Draws one clickable text row for the keyword response at a given index, meant to run inside a
 * lazy list item. Each call builds a KeywordClickHandler bound to that row's response, so a click
 * on the row reports that row's keyword and type through the shared onClick. The text is
 * left-aligned at its natural width with 8dp padding inside the clickable area.
 */
package app.search.collect

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.extension.singleClickable as clickableItem
import com.valdevio.dallalia.shared.model.search.hospital.RelateKeywordEntity
import design.theme.AppTheme
import androidx.compose.material3.Text

class RelateKeywordItemContent(
    private val items: List<RelateKeywordEntity.Response>,
    private val onClick: (String, String) -> Unit
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws, so the lazy list's item count must equal items.size.
        val response = items[index]
        val clickHandler = KeywordClickHandler(onClick, response)
        val itemModifier = Modifier
            .wrapContentWidth(Alignment.Start)
            .clickableItem(onClick = clickHandler)
            .padding(8.dp)
        Text(
            text = response.keyword,
            modifier = itemModifier,
            style = AppTheme.typography.body
        )
    }
}

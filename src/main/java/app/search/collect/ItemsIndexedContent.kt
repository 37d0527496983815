/*
 * Renders one indexed search list entry inside a column. The entry is passed with the click
 * callback to renderSearchListItem, and a 10-unit divider in SectionDividerColor is drawn below it
 * unless its index is the last one of dividerSource.
 */
package app.search.collect

import B0.m_2
import androidx.compose.foundation.layout.Column
import app.search.model.SearchListItem
import d0.c_2
import e0.b_2
import theme.SectionDividerColor
import z0.b0_2

class ItemsIndexedContent(
    private val items: List<SearchListItem>,
    private val onClick: (String, String) -> Unit,
    private val dividerSource: List<SearchListItem>
) : Function4<b_2, Int, m_2, Int, Unit> {
    override fun invoke(
        scope: b_2,
        index: Int,
        composer: m_2,
        changed: Int
    ) {
        val globalIndex = index
        val item = items[globalIndex]

        Column(
            verticalArrangement = c_2.a.g(),
            horizontalAlignment = N0.b_2.a.k()
        ) {
            renderSearchListItem(item, globalIndex, onClick, composer, changed and 0x70)

            // Divider between entries, not after the last one.
            if (globalIndex < dividerSource.lastIndex) {
                // The check uses dividerSource rather than items. With three entries in
                // dividerSource, lastIndex is 2, so dividers follow indices 0 and 1 only.
                b0_2.b(
                    null,
                    H1.h_2.l(10),
                    SectionDividerColor,
                    composer,
                    48,
                    1
                )
            }
        }
    }
}

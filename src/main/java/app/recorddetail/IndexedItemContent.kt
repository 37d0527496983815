/*
 * Renders one past-timeline row of the record detail list from the timeline at the given index.
 * Index 0 marks the first row, and spacing switches on when either held flag reads true.
 */
package app.recorddetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.reception.detail.ReceptionDetail

/**
 * Past timeline entry of the record detail list.
 */
internal class IndexedItemContent(
    private val items: List<ReceptionDetail.Detail.Timeline>,
    private val flagNinth: State<Boolean>,
    private val flagEighth: State<Boolean>,
) {
    @Composable
    internal
    fun Content(item: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws IndexOutOfBoundsException.
        val timeline = items[index]
        TimeLineComponent.PastStatusItem(
            isFirst = index == 0,
            isPlaneSpace = readFlagNinth(flagNinth) || readFlagEighth(flagEighth),
            title = timeline.stateText,
            content = timeline.dateText
        )
    }
}

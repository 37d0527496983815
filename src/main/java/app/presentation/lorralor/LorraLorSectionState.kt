/*
 * Immutable UI state for the reception-way section, built by LorraLorReducer; default, used on
 * reset, has no items, no subtitle, and starts collapsed and visible with Start.
 */
package app.presentation.lorralor

import command.ScreenCommand
import com.valdevio.dallalia.shared.model.receipt.section.common.ListItem.Item
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.LorraLorEntity

data class LorraLorSectionState(
    val title: String,
    val subTitle: String?,
    val lorraLorList: List<Item<LorraLorEntity.Response.LorraLor>>,
    val collapsed: Boolean = true,
    val sectionState: ScreenCommand = ScreenCommand.Start,
    val isVisible: Boolean = true
) {
    companion object {
        val default = LorraLorSectionState(
            title = "진료방식 선택",
            subTitle = null,
            lorraLorList = emptyList()
        )
    }

    /**
     * Title of the first Selected item, or null when nothing is selected or the list is empty.
     */
    val selectedWay: String?
        get() = lorraLorList.find { it is Item.Selected<*> }?.data?.title
}

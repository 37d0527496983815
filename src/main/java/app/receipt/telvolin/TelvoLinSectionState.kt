/*
 * Immutable state of one selectable list section: heading texts, items, collapse flag, screen
 * command and an optional wait-count option. The chosen item is derived from the list, so a change
 * of selection means copying the state with a new list.
 */
package app.receipt.telvolin

import command.ScreenCommand
import com.valdevio.dallalia.shared.enumeration.receipt.WaitCountOption
import com.valdevio.dallalia.shared.model.receipt.TelvoLinEntity
import com.valdevio.dallalia.shared.model.receipt.section.common.ListItem

data class TelvoLinSectionState(
    val title: String,
    val subTitle: String?,
    val telvoLinList: List<ListItem.Item<TelvoLinEntity.Response.Item>>,

    val collapsed: Boolean = false,

    val sectionState: ScreenCommand = ScreenCommand.Start,

    val waitCountOption: WaitCountOption? = null,

) {

    /**
     * Recomputed on each read: the data of the first Selected item, or null when no item is
     * selected.
     */
    val selectedTelvoLin
        get() = telvoLinList
            .firstOrNull { it is ListItem.Item.Selected }
            ?.data

    companion object {
        /**
         * Starts with no offices, so selectedTelvoLin is null.
         */
        val empty = TelvoLinSectionState(title = "진료실 선택", subTitle = null, telvoLinList = listOf())
    }
}

/*
 * Computes the next LorraLorSectionState from an event by returning copies; events it does not
 * handle, such as OnRetryLoad or OnDialogClosed, return the given state unchanged.
 */
package app.presentation.lorralor

import command.ScreenCommand
import com.valdevio.dallalia.shared.model.receipt.section.common.ListItem.Item

class LorraLorReducer {

    fun reduce(
        event: LorraLorEvent,
        state: LorraLorSectionState
    ): LorraLorSectionState {
        when (event) {
            is LorraLorEvent.InitializeSection -> {
                // With two or more ways the user must choose, so all items start unselected,
                // expanded and visible with Cancel; with one way, or none, the list is
                // preselected, titled CONTACT and hidden with Stop.
                return if (event.sectionData.receptionWays.size > 1) {
                    state.copy(
                        sectionState = ScreenCommand.Cancel,
                        lorraLorList = event.sectionData.receptionWays.map {
                            Item.UnSelected(it)
                        },
                        collapsed = false,
                        isVisible = true
                    )
                } else {
                    state.copy(
                        title = "CONTACT",
                        sectionState = ScreenCommand.Stop,
                        lorraLorList = event.sectionData.receptionWays.map {
                            Item.Selected(it)
                        },
                        isVisible = false
                    )
                }
            }

            is LorraLorEvent.OnReset -> return LorraLorSectionState.default
            is LorraLorEvent.SelectSection -> return state.copy(
                title = event.item.title,
                collapsed = true,
                sectionState = ScreenCommand.Stop,
                lorraLorList =
                if (state.lorraLorList.find { it is Item.Selected<*> }?.data == event.item) {
                    // When the tapped item is already the Selected one the list is reused;
                    // otherwise it is rebuilt so items equal to the tapped one become Selected and
                    // all others UnSelected.
                    state.lorraLorList
                } else {
                    state.lorraLorList.map {
                        if (it.data == event.item) {
                            Item.Selected(it.data)
                        } else {
                            Item.UnSelected(it.data)
                        }
                    }
                }
            )

            LorraLorEvent.OnToggleCollapse -> {
                // Collapse toggles only once some item is selected, so a section with no choice
                // cannot be folded.
                return if (state.lorraLorList.any { it is Item.Selected<*> }) {
                    state.copy(collapsed = !state.collapsed)
                } else {
                    state
                }
            }

            else -> {}
        }
        return state
    }
}

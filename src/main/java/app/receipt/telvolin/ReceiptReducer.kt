/*
 * Computes the next section state from the current state and a receipt event as a pure function,
 * always returning a copy or the same instance. Selecting an item marks it as the single Selected
 * entry in the list, builds the title and collapses the section with a Stop command. Items blocked
 * by a memo or missing settings are left to ReceiptEffectMapper, which takes the same state and
 * event types. A new result list is rebuilt around the previously selected unit, and OnReset
 * returns the empty state. Events without their own branch leave the state as it is.
 */
package app.receipt.telvolin

import com.valdevio.dallalia.shared.model.receipt.TelvoLinEntity
import com.valdevio.dallalia.shared.model.receipt.section.common.ListItem
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.enums.LorraLorType
import command.ScreenCommand

class ReceiptReducer {
    fun reduce(
        state: TelvoLinSectionState,
        event: ReceiptEvent
    ) : TelvoLinSectionState {
        return when (event) {
            is ReceiptEvent.OnToggleOption -> {
                state.copy(
                    collapsed = !state.collapsed
                )
            }
            is ReceiptEvent.OnReset -> {
                TelvoLinSectionState.empty
            }
            is ReceiptEvent.SelectSection -> {
                val selectedItem = event.item
                // The selected entry is read from the list itself, separately from
                // state.selectedTelvoLin, which the reselection check below uses.
                val currentSelected =
                    state.telvoLinList.firstOrNull { it is ListItem.Item.Selected }?.data

                // Reselecting the current unit only collapses the section; list, title and section
                // command stay as they are.
                if(selectedItem.unitKey == state.selectedTelvoLin?.unitKey) {
                    return state.copy(collapsed = true)
                }

                // Items with a memo or missing document/payment settings leave the state unchanged;
                // ReceiptEffectMapper shows the matching dialog for them.
                return if(event.lorraLorType != LorraLorType.CONTACT) {
                    if(selectedItem.usePaper && !event.userDocumentSetting ||
                        selectedItem.usePayment && !event.useTossPayment) {
                        state
                    }
                    else {
                        if((selectedItem.memo ?: "").isNotEmpty()) {
                            state
                        }
                        else {
                            var list = state.telvoLinList
                            // The list is rebuilt only when a different unit is marked Selected,
                            // so at most one entry ends up Selected; if no entry matches the
                            // unitKey, every entry becomes UnSelected.
                            if(currentSelected?.unitKey != selectedItem.unitKey) {
                                list = state.telvoLinList.map {
                                    if (it.data.unitKey == selectedItem.unitKey)
                                        ListItem.Item.Selected(it.data)
                                    else ListItem.Item.UnSelected(it.data)
                                }
                            }

                            // The title joins unitTitle and subject with a slash: unitTitle "A"
                            // with subject "B" gives "A/B", while a null or empty subject gives
                            // just "A".
                            state.copy(
                                collapsed = true,
                                title = "${selectedItem.unitTitle}${if (selectedItem.subject.isNullOrEmpty()) "" else "/${selectedItem.subject}"}",
                                telvoLinList = list,
                                sectionState = ScreenCommand.Stop
                            )
                        }
                    }
                }
                else {
                    // CONTACT selections skip the document and payment setting checks; only a memo
                    // keeps the state unchanged.
                    if((selectedItem.memo ?: "").isNotEmpty()) {
                        state
                    }
                    else {
                        var list = state.telvoLinList
                        if(currentSelected?.unitKey != selectedItem.unitKey) {
                            list = state.telvoLinList.map {
                                if (it.data.unitKey == selectedItem.unitKey)
                                    ListItem.Item.Selected(it.data)
                                else ListItem.Item.UnSelected(it.data)
                            }
                        }

                        state.copy(
                            collapsed = true,
                            title = "${selectedItem.unitTitle}${if (selectedItem.subject.isNullOrEmpty()) "" else "/${selectedItem.subject}"}",
                            telvoLinList = list,
                            sectionState = ScreenCommand.Stop
                        )
                    }
                }
            }
            is ReceiptEvent.OnRequestResult -> {
                // The selection is carried over by unitKey; if the selected unit is absent from
                // the new list, no entry comes out Selected.
                val currentSelected = state.selectedTelvoLin

                val finalList = mutableListOf<ListItem.Item<TelvoLinEntity.Response.Item>>()

                val isSelected = currentSelected != null
                if(isSelected) {
                    finalList.addAll(event.telvoLinList.map {
                        if(it.unitKey == currentSelected!!.unitKey)
                            ListItem.Item.Selected(it)
                        else ListItem.Item.UnSelected(it)
                    })
                }
                else {
                    finalList.addAll(event.telvoLinList.map {
                        ListItem.Item.UnSelected(it)
                    })
                }

                state.copy(
                    collapsed = false,
                    telvoLinList = finalList,
                    sectionState = if(isSelected) state.sectionState else ScreenCommand.Cancel,
                    waitCountOption = event.waitCountOption
                )
            }
            else -> {
                // OnStart, OnRetry and OnDismiss change no state; their effects come from
                // ReceiptEffectMapper alone.
                state
            }
        }
    }
}

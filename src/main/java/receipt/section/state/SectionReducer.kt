/*
 * Computes the next SymptomSectionState from the current state and a SectionEvent, returning
 * copies instead of changing the input. UnSelectSection fills the list with unselected rows and
 * sets ScreenCommand.Cancel. SelectSection marks one row selected, toggles collapsed and sets
 * Stop. OnScrollEnd toggles collapsed only under Stop, and SelectSymptomDetail flips one detail of
 * the selected symptom. Any other event returns the state unchanged.
 */
package receipt.section.state

import command.ScreenCommand
import com.valdevio.dallalia.shared.model.receipt.section.common.ListItem
import com.valdevio.dallalia.shared.model.receipt.section.symptom.SymptomDetail
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.enums.LorraLorType
import receipt.section.state.SectionEvent.*
import receipt.section.state.SymptomSectionState.SymptomStateItem

class SectionReducer {

    fun reduce(state: SymptomSectionState, event: SectionEvent): SymptomSectionState = when (event) {
        is OnBack -> SymptomSectionState.defaultState
        is OnScrollEnd -> {
            // Scroll end toggles collapse only once sectionState is Stop, which SelectSection
            // sets; after a load sets Cancel, the state is returned as is.
            if (state.sectionState == ScreenCommand.Stop) {
                state.copy(collapsed = !state.collapsed)
            } else {
                state
            }
        }

        is SelectSection -> {
            val title = event.item.name
            // Rewraps every row so that rows whose id matches the event item become Selected and
            // the rest UnSelected. For example, picking id 2 from rows 1, 2 and 3 gives
            // UnSelected, Selected, UnSelected.
            val symptomList = state.symptomList.map { selectedItem ->
                with(selectedItem.data) {
                    if (id == event.item.id) {
                        ListItem.Item.Selected<SymptomStateItem>(this)
                    } else {
                        ListItem.Item.UnSelected(this)
                    }
                }
            }
            // For a contact-only item under a non-CONTACT type, the computed list is discarded and
            // the state is kept; SectionEffectMapper shows a dialog for this case instead.
            if (event.item.isOnlyContact && event.lorraLorType != LorraLorType.CONTACT) {
                state
            } else {
                state.copy(
                    title = title,
                    symptomList = symptomList,
                    collapsed = !state.collapsed,
                    sectionState = ScreenCommand.Stop
                )
            }
        }

        is UnSelectSection -> {
            // An empty result resets to defaultState but hidden, which drops the previous title
            // and list.
            if (event.sectionData.items.isNotEmpty()) {
                val symptomList = SymptomGroupMapper.toSectionItems(event.sectionData.items).map {
                    ListItem.Item.UnSelected<SymptomStateItem>(it)
                }
                // A fresh load starts every row unselected, expanded and visible; Cancel keeps
                // scroll end from toggling collapse until a section is picked.
                state.copy(
                    title = "진료항목 선택",
                    symptomList = symptomList,
                    sectionState = ScreenCommand.Cancel,
                    isVisible = true,
                    collapsed = false,
                    serviceTypes = event.sectionData.serviceType
                )
            } else {
                SymptomSectionState.defaultState.copy(
                    isVisible = false
                )
            }
        }

        is SelectSymptomDetail -> {
            // Collects the details currently Selected under the selected symptom; this decides
            // whether the clicked detail is switched off or on.
            val selectedDetailList = (state.selectedSymptom?.symptomDetailList ?: emptyList())
                .filterIsInstance<ListItem.Item.Selected<SymptomDetail>>().map { it }

            // With no selected symptom or an empty detail list, there is nothing to toggle.
            if (state.selectedSymptom?.symptomDetailList.isNullOrEmpty()) {
                state
            } else {
                val currentSymptomDetailList = state.selectedSymptom?.symptomDetailList ?: return state
                val symptomDetailList = if (selectedDetailList.contains(ListItem.Item.Selected(event.item))) {
                    currentSymptomDetailList.map {
                        if (it.data == event.item) {
                            ListItem.Item.UnSelected(it.data)
                        } else {
                            it
                        }
                    }
                } else {
                    currentSymptomDetailList.map {
                        if (it.data == event.item) {
                            ListItem.Item.Selected(it.data)
                        } else {
                            it
                        }
                    }
                }

                // Writes the new detail list back only into the row whose id matches
                // selectedSymptom, and keeps each row's own Selected or UnSelected wrapper.
                state.copy(
                    symptomList = state.symptomList.map { symptomState ->
                        with(symptomState.data) {
                            val newStateItem = if (this.id == state.selectedSymptom?.id) {
                                copy(symptomDetailList = symptomDetailList)
                            } else {
                                this
                            }
                            when (symptomState) {
                                is ListItem.Item.Selected<SymptomStateItem> -> {
                                    ListItem.Item.Selected(newStateItem)
                                }

                                is ListItem.Item.UnSelected<SymptomStateItem> -> {
                                    ListItem.Item.UnSelected(newStateItem)
                                }
                            }
                        }
                    }
                )
            }
        }

        else -> state
    }
}

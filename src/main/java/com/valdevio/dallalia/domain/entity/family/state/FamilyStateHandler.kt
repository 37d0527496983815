/*
 * Pure reducer that builds each new FamilyState by copying the previous one and never mutates its
 * input. Fetch events replace the list, UpdateQR swaps entries by member id, DeleteOverAgeChild
 * removes one, coach-mark events hide the mark, and other events return the state as is.
 */
package com.valdevio.dallalia.domain.entity.family.state

import com.valdevio.dallalia.domain.entity.family.event.FamilyEvent
import com.valdevio.dallalia.domain.entity.family.event.FetchFamilyType

class FamilyStateHandler {

    fun reduceState(state: FamilyState, action: FamilyEvent): FamilyState {
        return when (action) {
            is FamilyEvent.FetchFamily -> {
                when (action.type) {
                    // The coach mark is shown only on the first load, for users without a partner
                    is FetchFamilyType.Init -> state.copy(
                        family = action.family,
                        coachMarkVisible = !(action.type.hasPartner || action.type.didShowCoachMark)
                    )
                    else -> state.copy(family = action.family)
                }
            }
            // Adding a share user also dismisses the coach mark, just like tapping it.
            FamilyEvent.ClickAddShareUser,
            FamilyEvent.ClickCoachMark -> state.copy(coachMarkVisible = false)
            is FamilyEvent.UpdateQR -> {
                // Replaces every entry whose member id matches; with no match, the contents stay
                // the same.
                val updated = state.family.map {
                    if (it.member.id == action.family.member.id) action.family else it
                }
                state.copy(family = updated.toList())
            }
            is FamilyEvent.DidShowCoachMark -> state.copy(coachMarkVisible = false)
            is FamilyEvent.DeleteOverAgeChild -> {
                // Only one entry is removed, even if several share the id.
                val familyList = state.family.find { it.member.id == action.id }?.let {
                    val familyMutableList = state.family.toMutableList()
                    familyMutableList.remove(it)
                    familyMutableList.toList()
                }
                // An unknown id returns the original state object.
                if (familyList != null) {
                    state.copy(family = familyList)
                } else {
                    state
                }
            }
            else -> state
        }
    }
}

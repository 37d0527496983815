/*
 * Forwards the gender of each received edit state to the wrapped collector and drops the rest of
 * the state.
 */
package com.valdevio.dallalia.feature.user.family

import kotlinx.coroutines.flow.FlowCollector
import family.FamilyManagementEditMutate as FamilyEditMutate

class SubtypeFlowCollector (private val downstream: FlowCollector<FamilyEditMutate.State.Gender>): FlowCollector<FamilyEditMutate.State> {
    override suspend fun emit(value: FamilyEditMutate.State) {
        downstream.emit(value.gender)
    }
}

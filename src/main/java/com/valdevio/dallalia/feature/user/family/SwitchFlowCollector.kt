/*
 * Evaluates isSsnFlowPending() on each received state and passes the boolean on to the wrapped
 * collector.
 */
package com.valdevio.dallalia.feature.user.family

import kotlinx.coroutines.flow.FlowCollector
import family.FamilyManagementEditMutate as FamilyEditMutate

class SwitchFlowCollector (private val downstream: FlowCollector<Boolean>): FlowCollector<FamilyEditMutate.State> {
    override suspend fun emit(value: FamilyEditMutate.State) {
        // An exception thrown by the check propagates out through the upstream collection.
        downstream.emit(value.isSsnFlowPending())
    }
}

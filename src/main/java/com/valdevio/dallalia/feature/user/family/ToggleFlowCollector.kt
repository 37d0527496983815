/*
 * Forwards only the isUser field of each incoming edit state to the wrapped boolean collector.
 */
package com.valdevio.dallalia.feature.user.family

import kotlinx.coroutines.flow.FlowCollector
import family.FamilyManagementEditMutate as FamilyEditMutate

class ToggleFlowCollector (private val downstream: FlowCollector<Boolean>): FlowCollector<FamilyEditMutate.State> {
    override suspend fun emit(value: FamilyEditMutate.State) {
        downstream.emit(value.isUser)
    }
}

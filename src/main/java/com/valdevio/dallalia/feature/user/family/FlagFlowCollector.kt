/*
 * Unwraps each incoming edit state to its isAfterSSNRegistration boolean and forwards it
 * downstream.
 */
package com.valdevio.dallalia.feature.user.family

import kotlinx.coroutines.flow.FlowCollector
import family.FamilyManagementEditMutate as FamilyEditMutate

class FlagFlowCollector (private val downstream: FlowCollector<Boolean>): FlowCollector<FamilyEditMutate.State> {
    override suspend fun emit(value: FamilyEditMutate.State) {
        // Equal consecutive values are still emitted.
        downstream.emit(value.isAfterSSNRegistration)
    }
}

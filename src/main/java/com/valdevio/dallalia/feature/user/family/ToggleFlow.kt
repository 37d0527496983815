/*
 * Maps each upstream edit state to its isUser boolean, so collectors receive one boolean for each
 * state.
 */
package com.valdevio.dallalia.feature.user.family

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import family.FamilyManagementEditMutate as FamilyEditMutate

class ToggleFlow (private val upstream: Flow<FamilyEditMutate.State>): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ToggleFlowCollector(collector))
    }
}

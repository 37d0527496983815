/*
 * Maps every upstream edit state to its gender, giving a flow that starts only when collected and
 * ends with the upstream.
 */
package com.valdevio.dallalia.feature.user.family

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import family.FamilyManagementEditMutate as FamilyEditMutate

class SubtypeFlow (private val upstream: Flow<FamilyEditMutate.State>): Flow<FamilyEditMutate.State.Gender> {
    override suspend fun collect(collector: FlowCollector<FamilyEditMutate.State.Gender>) {
        upstream.collect(SubtypeFlowCollector(collector))
    }
}

/*
 * Emits, for each upstream edit state, the boolean result of that state's isSsnFlowPending()
 * check.
 */
package com.valdevio.dallalia.feature.user.family

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import family.FamilyManagementEditMutate as FamilyEditMutate

class SwitchFlow (private val upstream: Flow<FamilyEditMutate.State>): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(SwitchFlowCollector(collector))
    }
}

/*
 * Projects every edit state from the upstream flow onto its nationality info, emitting one value
 * for each upstream state.
 */
package com.valdevio.dallalia.feature.user.family

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import family.FamilyManagementEditMutate as FamilyEditMutate

class CategoryFlow (private val upstream: Flow<FamilyEditMutate.State>): Flow<FamilyEditMutate.State.Nationality> {
    override suspend fun collect(collector: FlowCollector<FamilyEditMutate.State.Nationality>) {
        // The upstream is collected in the caller's coroutine.
        upstream.collect(CategoryFlowCollector(collector))
    }
}

/*
 * Collector that receives full edit states and hands only their nationalInfo part to the wrapped
 * collector.
 */
package com.valdevio.dallalia.feature.user.family

import kotlinx.coroutines.flow.FlowCollector
import family.FamilyManagementEditMutate as FamilyEditMutate

class CategoryFlowCollector (private val downstream: FlowCollector<FamilyEditMutate.State.Nationality>): FlowCollector<FamilyEditMutate.State> {
    override suspend fun emit(value: FamilyEditMutate.State) {
        // Repeated values are not deduplicated.
        downstream.emit(value.nationalInfo)
    }
}

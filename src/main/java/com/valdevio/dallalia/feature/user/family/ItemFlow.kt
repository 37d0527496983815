/*
 * Maps each upstream State to the result of getProfileOrDefault() through ItemFlowCollector.
 * Values reach downstream as Any?, in upstream order.
 */
package com.valdevio.dallalia.feature.user.family

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import family.FamilyManagementEditMutate as FamilyEditMutate

class ItemFlow(
    private val upstream: Flow<FamilyEditMutate.State>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ItemFlowCollector(collector))
    }
}

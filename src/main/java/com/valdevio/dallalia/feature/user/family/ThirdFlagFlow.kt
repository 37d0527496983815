/*
 * Maps each upstream State to its isUser value through ThirdFlagFlowCollector. Values reach
 * downstream as Any?, in the same order as upstream.
 */
package com.valdevio.dallalia.feature.user.family

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import family.FamilyManagementEditMutate as FamilyEditMutate

class ThirdFlagFlow(
    private val upstream: Flow<FamilyEditMutate.State>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ThirdFlagFlowCollector(collector))
    }
}

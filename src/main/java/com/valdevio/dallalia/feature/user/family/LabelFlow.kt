/*
 * Maps each upstream State to its birthDate field through LabelFlowCollector. Every collect call
 * starts a fresh collection of the upstream flow.
 */
package com.valdevio.dallalia.feature.user.family

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import family.FamilyManagementEditMutate as FamilyEditMutate

class LabelFlow(private val upstream: Flow<FamilyEditMutate.State>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(LabelFlowCollector(collector))
    }
}

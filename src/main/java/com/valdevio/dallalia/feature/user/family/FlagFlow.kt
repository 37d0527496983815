/*
 * Exposes the isAfterSSNRegistration flag of each upstream edit state as a flow of booleans, one
 * for each state.
 */
package com.valdevio.dallalia.feature.user.family

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import family.FamilyManagementEditMutate as FamilyEditMutate

class FlagFlow (private val upstream: Flow<FamilyEditMutate.State>): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(FlagFlowCollector(collector))
    }
}

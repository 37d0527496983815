/*
 * Turns a stream of edit states into a stream of their addresses, one address for each state.
 */
package com.valdevio.dallalia.feature.user.family

import com.valdevio.dallalia.shared.model.address.AddressEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import family.FamilyManagementEditMutate as FamilyEditMutate

class AddressFlow (private val upstream: Flow<FamilyEditMutate.State>): Flow<AddressEntity> {
    override suspend fun collect(collector: FlowCollector<AddressEntity>) {
        // Each collection subscribes to the upstream again, through a fresh collector.
        upstream.collect(AddressFlowCollector(collector))
    }
}

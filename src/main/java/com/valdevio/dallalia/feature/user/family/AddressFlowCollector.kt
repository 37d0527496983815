/*
 * Adapter collector that forwards only the address field of each received edit state to the
 * wrapped collector.
 */
package com.valdevio.dallalia.feature.user.family

import com.valdevio.dallalia.shared.model.address.AddressEntity
import kotlinx.coroutines.flow.FlowCollector
import family.FamilyManagementEditMutate as FamilyEditMutate

class AddressFlowCollector (private val downstream: FlowCollector<AddressEntity>): FlowCollector<FamilyEditMutate.State> {
    override suspend fun emit(value: FamilyEditMutate.State) {
        // Nothing is filtered, so repeated addresses are forwarded too.
        downstream.emit(value.address)
    }
}

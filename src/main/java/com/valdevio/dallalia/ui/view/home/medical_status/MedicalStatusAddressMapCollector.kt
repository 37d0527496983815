/*
 * Forwards only the address field of each MedicalStatusWindowState to a downstream AddressState
 * collector, acting as the mapping step for MedicalStatusAddressMapFlow.
 */
package com.valdevio.dallalia.ui.view.home.medical_status

import app.home.reception.AddressState
import app.home.reception.MedicalStatusWindowState
import kotlinx.coroutines.flow.FlowCollector

class MedicalStatusAddressMapCollector(
    private val collector: FlowCollector<AddressState>
) : FlowCollector<MedicalStatusWindowState> {

    override suspend fun emit(value: MedicalStatusWindowState) {
        // Each upstream value produces exactly one downstream emission, with no filtering.
        collector.emit(value.address)
    }
}

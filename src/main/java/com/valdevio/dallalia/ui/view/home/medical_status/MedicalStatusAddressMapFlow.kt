/*
 * Wraps a MedicalStatusWindowState flow as a flow of AddressState, the same as mapping each state
 * to its address field.
 */
package com.valdevio.dallalia.ui.view.home.medical_status

import app.home.reception.AddressState
import app.home.reception.MedicalStatusWindowState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MedicalStatusAddressMapFlow(
    private val source: Flow<MedicalStatusWindowState>
) : Flow<AddressState> {

    /**
     * Collecting this flow collects the source, routing every value through
     * MedicalStatusAddressMapCollector into the given collector.
     */
    override suspend fun collect(
        collector: FlowCollector<AddressState>
    ) = source.collect(
        MedicalStatusAddressMapCollector(collector)
    )
}

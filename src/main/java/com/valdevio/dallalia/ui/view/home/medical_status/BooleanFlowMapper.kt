/*
 * Turns a MedicalStatusWindowState flow into a Boolean flow by collecting the source through
 * BooleanFilterCollector, forwarding each state directly as it arrives.
 */
package com.valdevio.dallalia.ui.view.home.medical_status

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.home.reception.MedicalStatusWindowState

internal class BooleanFlowMapper(private val flow: Flow<MedicalStatusWindowState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(BooleanFilterCollector(collector))
    }
}

/*
 * Narrows a MedicalStatusWindowState flow to its availability values by sending each state through
 * StatusFilterCollector, which casts it and forwards its progress field.
 */
package com.valdevio.dallalia.ui.view.home.medical_status

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import progress.ReceptionAvailability
import app.home.reception.MedicalStatusWindowState

internal class StatusFlowMapper(private val flow: Flow<MedicalStatusWindowState>) :
    Flow<ReceptionAvailability> {
    override suspend fun collect(collector: FlowCollector<ReceptionAvailability>) {
        flow.collect(StatusFilterCollector(collector))
    }
}

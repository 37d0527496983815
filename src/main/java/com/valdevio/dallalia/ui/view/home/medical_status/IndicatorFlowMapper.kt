/*
 * Exposes the indicators of each MedicalStatusWindowState as a flow; every collect call starts a
 * new collection of the source through IndicatorFilterCollector.
 */
package com.valdevio.dallalia.ui.view.home.medical_status

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.home.reception.MedicalStatusWindowState

internal class IndicatorFlowMapper(private val flow: Flow<MedicalStatusWindowState>) :
    Flow<List<ReceptionGaugeItem>> {
    override suspend fun collect(collector: FlowCollector<List<ReceptionGaugeItem>>) {
        flow.collect(IndicatorFilterCollector(collector))
    }
}

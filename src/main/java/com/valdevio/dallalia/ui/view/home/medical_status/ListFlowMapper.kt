/*
 * Maps a state flow to its medical status item lists through ListFilterCollector; each collect
 * call starts a fresh collection of the source.
 */
package com.valdevio.dallalia.ui.view.home.medical_status

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.home.reception.MedicalStatusItem
import app.home.reception.MedicalStatusWindowState

internal class ListFlowMapper(private val flow: Flow<MedicalStatusWindowState>) :
    Flow<List<MedicalStatusItem>> {
    override suspend fun collect(collector: FlowCollector<List<MedicalStatusItem>>) {
        flow.collect(ListFilterCollector(collector))
    }
}

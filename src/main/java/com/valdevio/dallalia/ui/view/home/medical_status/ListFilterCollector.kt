/*
 * Forwards the medicalStatusItems of each MedicalStatusWindowState to the wrapped collector; the
 * unchecked cast does not check element types at runtime.
 */
package com.valdevio.dallalia.ui.view.home.medical_status

import kotlinx.coroutines.flow.FlowCollector
import app.home.reception.MedicalStatusItem
import app.home.reception.MedicalStatusWindowState

internal class ListFilterCollector(private val collector: FlowCollector<List<MedicalStatusItem>>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        collector.emit((value as MedicalStatusWindowState).medicalStatusItems as List<MedicalStatusItem>)
    }
}

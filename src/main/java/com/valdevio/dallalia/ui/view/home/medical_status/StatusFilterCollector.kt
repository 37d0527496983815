package com.valdevio.dallalia.ui.view.home.medical_status

import kotlinx.coroutines.flow.FlowCollector
import progress.ReceptionAvailability
import app.home.reception.MedicalStatusWindowState

internal class StatusFilterCollector(private val collector: FlowCollector<ReceptionAvailability>) :
    FlowCollector<Any?> {
    /**
     * Forwards only progress; a value that is not MedicalStatusWindowState throws
     * ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        collector.emit((value as MedicalStatusWindowState).progress)
    }
}

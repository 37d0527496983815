package com.valdevio.dallalia.ui.view.home.medical_status

import app.core.EventHub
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

/**
 * The second StatusFilterCollector (it stood in StatusFilterCollector.2.kt under the same name), renamed
 * so that both fit in this package; FilteredStatusFlow uses it.
 */
class LoggedResultFilterCollector(
    private val collector: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Anything that is not a LoggedResult, null included, is dropped silently.
        if (value !is EventHub.Event.LoggedResult) return
        collector.emit(value)
    }
}

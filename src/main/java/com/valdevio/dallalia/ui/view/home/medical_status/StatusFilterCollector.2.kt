package com.valdevio.dallalia.ui.view.home.medical_status

import app.core.EventHub
import kotlinx.coroutines.flow.FlowCollector

class StatusFilterCollector(
    private val collector: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Anything that is not a LoggedResult, null included, is dropped silently.
        if (value !is EventHub.Event.LoggedResult) return
        collector.emit(value)
    }
}

/*
 * Unwraps each incoming MedicalStatusWindowState and forwards only its gaugeVisible flag to the
 * wrapped Boolean collector.
 */
package com.valdevio.dallalia.ui.view.home.medical_status

import kotlinx.coroutines.flow.FlowCollector
import app.home.reception.MedicalStatusWindowState

internal class BooleanFilterCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit((value as MedicalStatusWindowState).gaugeVisible)
    }
}

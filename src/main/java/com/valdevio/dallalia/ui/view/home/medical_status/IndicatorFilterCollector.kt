/*
 * Casts each incoming value to MedicalStatusWindowState and forwards its indicators list, throwing
 * ClassCastException for any other type.
 */
package com.valdevio.dallalia.ui.view.home.medical_status

import kotlinx.coroutines.flow.FlowCollector
import app.home.reception.MedicalStatusWindowState

internal class IndicatorFilterCollector(private val collector: FlowCollector<List<ReceptionGaugeItem>>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit((value as MedicalStatusWindowState).indicators)
    }
}

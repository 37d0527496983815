/*
 * Invoking it emits a single Retry side effect to the given collector and takes no input.
 */
package com.valdevio.dallalia.feature.hospital.detail

import kotlinx.coroutines.flow.FlowCollector

private class DetailInitFlow(private val collector: FlowCollector<HospitalDetailEvent>) {
    suspend operator fun invoke() {
        collector.emit(HospitalDetailEvent.SideEffect.Retry)
    }
}

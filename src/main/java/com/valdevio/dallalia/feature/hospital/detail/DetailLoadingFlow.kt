/*
 * Calling invoke emits one Retry side effect to the collector and does nothing else.
 */
package com.valdevio.dallalia.feature.hospital.detail

import kotlinx.coroutines.flow.FlowCollector

private class DetailLoadingFlow(private val collector: FlowCollector<HospitalDetailEvent>) {
    suspend operator fun invoke() {
        collector.emit(HospitalDetailEvent.SideEffect.Retry)
    }
}

/*
 * Each invoke sends one Retry side effect to the wrapped collector; there is no state.
 */
package com.valdevio.dallalia.feature.hospital.detail

import kotlinx.coroutines.flow.FlowCollector

private class DetailRefreshFlow(private val collector: FlowCollector<HospitalDetailEvent>) {
    suspend operator fun invoke() {
        collector.emit(HospitalDetailEvent.SideEffect.Retry)
    }
}

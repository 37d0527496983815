/*
 * Handles any throwable the same way: it is not inspected, and FinishScreen is emitted.
 */
package com.valdevio.dallalia.feature.hospital.detail

import kotlinx.coroutines.flow.FlowCollector

private class DetailRefreshErrorFlow(val collector: FlowCollector<HospitalDetailEvent>) {
    suspend operator fun invoke(throwable: Throwable) {
        collector.emit(HospitalDetailEvent.SideEffect.FinishScreen)
    }
}

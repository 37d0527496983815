/*
 * Invoked with any throwable, it ignores the error and emits FinishScreen to the collector.
 */
package com.valdevio.dallalia.feature.hospital.detail

import kotlinx.coroutines.flow.FlowCollector

private class DetailInitErrorFlow(private val collector: FlowCollector<HospitalDetailEvent>) {
    suspend operator fun invoke(throwable: Throwable) {
        collector.emit(HospitalDetailEvent.SideEffect.FinishScreen)
    }
}

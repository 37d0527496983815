/*
 * The throwable passed in is never inspected; the only effect is one FinishScreen emit.
 */
package com.valdevio.dallalia.feature.hospital.detail

import kotlinx.coroutines.flow.FlowCollector

private class DetailLoadingErrorFlow(private val collector: FlowCollector<HospitalDetailEvent>) {
    suspend operator fun invoke(throwable: Throwable) {
        collector.emit(HospitalDetailEvent.SideEffect.FinishScreen)
    }
}

/*
 * Wraps an event collector so that invoking it emits FinishScreen to that wrapped collector,
 * whatever collector and error are passed in.
 */
package com.valdevio.dallalia.feature.hospital.detail

import kotlinx.coroutines.flow.FlowCollector

@JvmInline
value class EmitErrorLambda(private val downstream: FlowCollector<HospitalDetailEvent>) {
    suspend operator fun invoke(
        collector: FlowCollector<HospitalDetailEvent>,
        error: Throwable
    ) = downstream.emit(HospitalDetailEvent.SideEffect.FinishScreen)
}

/*
 * Wraps an event collector so that invoking it emits the Retry side effect to the wrapped
 * collector, not to the argument.
 */
package com.valdevio.dallalia.feature.hospital.detail

import kotlinx.coroutines.flow.FlowCollector

@JvmInline
value class EmitLoadingLambda(private val downstream: FlowCollector<HospitalDetailEvent>) {
    suspend operator fun invoke(collector: FlowCollector<HospitalDetailEvent>) =
        downstream.emit(HospitalDetailEvent.SideEffect.Retry)
}

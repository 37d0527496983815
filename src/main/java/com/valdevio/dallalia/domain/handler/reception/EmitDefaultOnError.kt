/*
 * Answers any error by emitting one no-op side effect; the error itself is never inspected.
 */
package com.valdevio.dallalia.domain.handler.reception

import kotlinx.coroutines.flow.FlowCollector

internal class EmitDefaultOnError(
    private val collector: FlowCollector<ReceptionAction2>,
) {

    suspend operator fun invoke(error: Throwable) {
        collector.emit(ReceptionAction2.SideEffect.NoOp)
    }
}

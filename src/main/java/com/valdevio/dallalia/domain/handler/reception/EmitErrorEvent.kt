package com.valdevio.dallalia.domain.handler.reception

import kotlinx.coroutines.flow.FlowCollector

// The throwable is ignored; any failure only signals a no-op to the collector.
suspend fun handleError(collector: FlowCollector<ReceptionAction2>, throwable: Throwable) {
    collector.emit(ReceptionAction2.SideEffect.NoOp)
}

/*
 * Emits a single Exit side effect to the reception action collector.
 */
package com.valdevio.dallalia.domain.handler.reception

import kotlinx.coroutines.flow.FlowCollector

suspend fun handleSignal(collector: FlowCollector<ReceptionAction2>) {
    collector.emit(ReceptionAction2.SideEffect.Exit)
}

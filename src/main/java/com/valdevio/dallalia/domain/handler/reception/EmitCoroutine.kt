/*
 * Invoking an instance emits ReceptionAction2's Exit side effect into the wrapped collector.
 */
package com.valdevio.dallalia.domain.handler.reception

import kotlinx.coroutines.flow.FlowCollector

class EmitCoroutine(
    private val collector: FlowCollector<Any?>
) {
    suspend operator fun invoke() {
        collector.emit(ReceptionAction2.SideEffect.Exit)
    }
}

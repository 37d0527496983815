/*
 * Maps each ReceptionState to its page and passes only that value downstream, which feeds the
 * page-change pipeline.
 */
package com.valdevio.dallalia.ui.view.reception

import com.valdevio.dallalia.domain.handler.reception.ReceptionState
import kotlinx.coroutines.flow.FlowCollector

/**
 * [ReceptionEventFlow]가 내보내는 [ReceptionState]에서 페이지 값만 추출해 [downstream]에 전달한다.
 */
internal class ReceptionEventMapCollector(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Emission suspends until the downstream collector has handled the page.
        downstream.emit((value as ReceptionState).page)
    }
}

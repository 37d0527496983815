package com.valdevio.dallalia.ui.view.reception

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [ReceptionState] 스트림에서 페이지 값만 추출한다.
 *
 * 필드: [upstream] — [ReceptionState]를 방출하는 상류.
 */
internal class ReceptionEventFlow(
    private val upstream: Flow<Any?>,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect builds its own map collector, so collectors share no state.
        upstream.collect(ReceptionEventMapCollector(collector))
    }
}

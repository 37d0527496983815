package com.valdevio.dallalia.ui.view.reception

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 비어 있지 않은 [List] 값만 collector로 전달한다. 빈 리스트는 이벤트를 발생시키지 않고 스킵.
 */
internal class NonEmptyListFlow(
    private val upstream: Flow<Any?>,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect subscribes to upstream anew through a fresh NonEmptyListCollector.
        upstream.collect(NonEmptyListCollector(collector))
    }
}

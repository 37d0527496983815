package com.valdevio.dallalia.ui.view.reception

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [ReceptionUserState] 스트림에서 `selectedUsers` 필드만 추출한다.
 *
 * 필드: [upstream] — [ReceptionUserState]를 방출하는 상류.
 */
internal class PageItemsFlow(
    private val upstream: Flow<Any?>,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect wraps the given collector, so the mapping runs once per upstream emission.
        upstream.collect(PageItemsCollector(collector))
    }
}

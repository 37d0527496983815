/*
 * Emits a single action that turns the pull-to-refresh indicator off on the collector it was
 * given.
 */
package com.valdevio.dallalia.feature.search.list

import kotlinx.coroutines.flow.FlowCollector

class EmitLoadingFalseLambda(
    private val collector: FlowCollector<SearchAction2>,
) {
    suspend operator fun invoke() {
        collector.emit(SearchAction2.UpdateAction.UpdatePullToRefresh(false))
    }
}

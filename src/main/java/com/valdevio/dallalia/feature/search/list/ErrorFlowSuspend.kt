package com.valdevio.dallalia.feature.search.list

import kotlinx.coroutines.flow.FlowCollector

// Emits to the captured collector; the error itself is ignored.
suspend fun errorFlow(collector: FlowCollector<SearchAction2>, e: Throwable) {
    // Clears pull-to-refresh so the indicator does not stay on after failure.
    collector.emit(SearchAction2.UpdateAction.UpdatePullToRefresh(false))
}

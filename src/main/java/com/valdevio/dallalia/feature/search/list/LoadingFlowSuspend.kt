package com.valdevio.dallalia.feature.search.list

import kotlinx.coroutines.flow.FlowCollector

// Emits to the captured collector, not to the flow's own collector.
suspend fun loadingFlow(collector: FlowCollector<SearchAction2>) {
    // Turns pull-to-refresh on; errorFlow emits the matching false on failure.
    collector.emit(SearchAction2.UpdateAction.UpdatePullToRefresh(true))
}

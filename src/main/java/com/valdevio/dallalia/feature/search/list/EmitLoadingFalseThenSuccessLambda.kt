/*
 * When invoked with an error, emits two actions in order on the given collector: pull-to-refresh
 * off, then keyboard shown.
 */
package com.valdevio.dallalia.feature.search.list

import kotlinx.coroutines.flow.FlowCollector

class EmitLoadingFalseThenSuccessLambda(
    private val collector: FlowCollector<SearchAction2>,
) {
    suspend operator fun invoke(error: Throwable) {
        collector.emit(SearchAction2.UpdateAction.UpdatePullToRefresh(false))
        collector.emit(SearchAction2.UpdateAction.UpdateKeyboard(true))
    }
}

/*
 * For each Unit it receives, it resets the recent-keyword section: it first emits an empty recent
 * list marked EMPTY, then emits an update that closes the delete-all dialog.
 */
package com.valdevio.dallalia.feature.search.list

import app.search.model.ListViewState
import kotlinx.coroutines.flow.FlowCollector

class EmptyListCollector(
    private val collector: FlowCollector<SearchAction2>
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        collectEmptyList(value)
    }

    /**
     * The Unit value carries nothing, so every emission triggers the same two actions in the same
     * order.
     */
    private suspend fun collectEmptyList(value: Unit) {
        collector.emit(
            SearchAction2.UpdateAction.UpdateRecentList(
                recentKeywordList = emptyList<Any>(),
                recentListViewState = ListViewState.EMPTY
            )
        )
        collector.emit(
            SearchAction2.UpdateAction.UpdateShowAllDeleteDialog(
                isShowAllDeleteDialog = false
            )
        )
    }
}

/*
 * Shows the progress dialog by emitting a loading update. HideLoadingOnErrorLambda emits the same
 * action with isLoading set to false.
 */
package com.valdevio.dallalia.feature.search.list

import kotlinx.coroutines.flow.FlowCollector

class ShowLoadingLambda(
    private val collector: FlowCollector<SearchAction2>
) {
    suspend fun invoke() {
        collector.emit(
            SearchAction2.UpdateAction.UpdateProgressDialog(
                isLoading = true
            )
        )
    }
}

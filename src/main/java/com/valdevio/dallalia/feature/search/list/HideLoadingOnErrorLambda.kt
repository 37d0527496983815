/*
 * Hides the progress dialog when an error is reported. The kind of error does not change the
 * action that is emitted.
 */
package com.valdevio.dallalia.feature.search.list

import kotlinx.coroutines.flow.FlowCollector

class HideLoadingOnErrorLambda(
    private val collector: FlowCollector<SearchAction2>
) {
    suspend fun invoke(error: Throwable) {
        collector.emit(
            SearchAction2.UpdateAction.UpdateProgressDialog(
                isLoading = false
            )
        )
    }
}

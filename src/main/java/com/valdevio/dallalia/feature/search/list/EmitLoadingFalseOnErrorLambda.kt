/*
 * Emits one action that hides the progress dialog on the collector it was given, whenever it is
 * invoked with an error.
 */
package com.valdevio.dallalia.feature.search.list

import kotlinx.coroutines.flow.FlowCollector

class EmitLoadingFalseOnErrorLambda(
    private val collector: FlowCollector<SearchAction2>,
) {
    suspend operator fun invoke(error: Throwable) {
        collector.emit(SearchAction2.UpdateAction.UpdateProgressDialog(false))
    }
}

/*
 * Emits one action that shows the progress dialog on the collector it was given.
 */
package com.valdevio.dallalia.feature.search.list

import kotlinx.coroutines.flow.FlowCollector

class EmitLoadingTrueLambda(
    private val collector: FlowCollector<SearchAction2>,
) {
    suspend operator fun invoke() {
        collector.emit(SearchAction2.UpdateAction.UpdateProgressDialog(true))
    }
}

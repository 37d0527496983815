/*
 * Maps each upstream QRCreateMutate.State to its isPolicyExpanded flag, one Boolean per state;
 * duplicates are kept, so collectors add distinctUntilChanged when they need it.
 */
package com.valdevio.dallalia.feature.user.family

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.share.model.QRCreateMutate

internal class PolicyVisibilityFlow(
    private val upstream: Flow<QRCreateMutate.State>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { value ->
            collector.emit(value.isPolicyExpanded)
        }
    }
}

/*
 * Maps each upstream QRCreateMutate.State to a Pair of name and isOnBoard, so a collector can
 * deduplicate on both at once, since Pair compares by value.
 */
package com.valdevio.dallalia.feature.user.family

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.share.model.QRCreateMutate

internal class SsnDisplayPairFlow(
    private val upstream: Flow<QRCreateMutate.State>
) : Flow<Pair<String, Boolean>> {
    override suspend fun collect(collector: FlowCollector<Pair<String, Boolean>>) {
        upstream.collect { value ->
            collector.emit(value.name to value.isOnBoard)
        }
    }
}

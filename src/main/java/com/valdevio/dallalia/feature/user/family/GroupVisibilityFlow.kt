/*
 * Maps each upstream QRCreateMutate.State to its isOnBoard flag; every state yields one Boolean,
 * including repeats of the previous value.
 */
package com.valdevio.dallalia.feature.user.family

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.share.model.QRCreateMutate

internal class GroupVisibilityFlow(
    private val upstream: Flow<QRCreateMutate.State>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { value ->
            collector.emit(value.isOnBoard)
        }
    }
}

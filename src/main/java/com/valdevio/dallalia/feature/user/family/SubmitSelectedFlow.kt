/*
 * Maps each upstream QRCreateMutate.State to its isSubmittable flag, emitting one Boolean per
 * state with no filtering or deduplication.
 */
package com.valdevio.dallalia.feature.user.family

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.share.model.QRCreateMutate

internal class SubmitSelectedFlow(
    private val upstream: Flow<QRCreateMutate.State>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { value ->
            collector.emit(value.isSubmittable)
        }
    }
}

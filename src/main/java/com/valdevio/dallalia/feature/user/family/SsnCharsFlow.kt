/*
 * Maps each upstream QRCreateMutate.State to its socialSecurityNumber CharArray, emitting the
 * state's own array reference once per state, with no filtering.
 */
package com.valdevio.dallalia.feature.user.family

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.share.model.QRCreateMutate

internal class SsnCharsFlow(
    private val upstream: Flow<QRCreateMutate.State>
) : Flow<CharArray> {
    override suspend fun collect(collector: FlowCollector<CharArray>) {
        upstream.collect { value ->
            collector.emit(value.socialSecurityNumber)
        }
    }
}

/*
 * Maps each upstream QRCreateMutate.State to its message string, one emission per state, empty
 * strings included; the activity drops those with NonEmptyStringFlow.
 */
package com.valdevio.dallalia.feature.user.family

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.share.model.QRCreateMutate

internal class SsnResultTextFlow(
    private val upstream: Flow<QRCreateMutate.State>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect { value ->
            collector.emit(value.message)
        }
    }
}

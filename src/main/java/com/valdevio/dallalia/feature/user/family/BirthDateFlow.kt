/*
 * Maps each upstream QRCreateMutate.State to its birthDate string, one emission per state, so
 * repeated values pass through unless the collector deduplicates.
 */
package com.valdevio.dallalia.feature.user.family

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.share.model.QRCreateMutate

internal class BirthDateFlow(
    private val upstream: Flow<QRCreateMutate.State>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect { value ->
            collector.emit(value.birthDate)
        }
    }
}

/*
 * Forwards upstream strings unchanged and drops each empty one, so "", "a", "" yields only "a";
 * blank strings such as " " still pass.
 */
package com.valdevio.dallalia.feature.user.family

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NonEmptyStringFlow(
    private val upstream: Flow<String>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect { value ->
            if (value.isNotEmpty()) {
                collector.emit(value)
            }
        }
    }
}

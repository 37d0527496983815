/*
 * Forwards upstream CharArray values unchanged but drops any of length zero; the same array
 * reference is passed on, not a copy.
 */
package com.valdevio.dallalia.feature.user.family

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NonEmptyCharArrayFlow(
    private val upstream: Flow<CharArray>
) : Flow<CharArray> {
    override suspend fun collect(collector: FlowCollector<CharArray>) {
        upstream.collect { value ->
            if (value.isNotEmpty()) {
                collector.emit(value)
            }
        }
    }
}

/*
 * Wraps a source flow so that each collection sends its values through a
 * LoggedResultFilterCollector wrapping the downstream collector.
 */
package com.valdevio.dallalia.ui.view.home.medical_status

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredStatusFlow(
    private val source: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(LoggedResultFilterCollector(collector))
    }
}

package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** A [Flow] that delegates collection to [flow] */
internal class DelegatingFlow<T>(
    private val flow: Flow<T>
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // Forwards every collection unchanged, adding no buffering or context switch.
        flow.collect(collector)
    }
}

/*
 * Flow of Int that wraps each collector in FilteredEmitCollector, so every upstream value is
 * checked against isCoachMarkVisible(state) at the moment it is emitted, not once at collect time.
 */
package familyrelation

import B0.t1_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredFlow(
    private val upstream: Flow<Int>,
    private val state: t1_2<Boolean>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(FilteredEmitCollector(collector, state))
    }
}

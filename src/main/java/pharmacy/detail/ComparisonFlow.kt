/*
 * Cold flow that maps each Dp from source to whether it equals zero. Every collect call starts a
 * fresh collection of source, passing it a ComparisonFlowCollector that wraps the caller's
 * collector.
 */
package pharmacy.detail

import androidx.compose.ui.unit.Dp

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ComparisonFlow(
    private val source: Flow<Dp>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        val downstream = ComparisonFlowCollector(collector)
        source.collect(downstream)
    }
}

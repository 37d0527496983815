/*
 * Collector that turns each incoming Dp into true when it equals 0.dp and false otherwise, then
 * forwards the result; for example 0.dp gives true and 8.dp gives false.
 */
package pharmacy.detail

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.flow.FlowCollector

class ComparisonFlowCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Dp> {
    override suspend fun emit(value: Dp) {
        val isZero = value == 0.dp
        downstream.emit(isZero)
    }
}

/*
 * Collector wrapper that forwards an Int downstream only while isCoachMarkVisible(state) is true;
 * any other value is dropped.
 */
package familyrelation

import B0.t1_2
import kotlinx.coroutines.flow.FlowCollector

class FilteredEmitCollector(
    private val downstream: FlowCollector<Int>,
    private val state: t1_2<Boolean>
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (isCoachMarkVisible(state)) downstream.emit(value)
    }
}

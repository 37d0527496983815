/*
 * Collector that converts each Number to Float and calls onValue with that value and with the
 * value minus half of what getWidthPx returns for size.
 */
package pharmacy.detail

import androidx.compose.runtime.MutableIntState

import kotlinx.coroutines.flow.FlowCollector

class OffsetFloatCollector(
    private val onValue: (Float, Float) -> Unit,
    private val size: MutableIntState
) : FlowCollector<Number> {
    override suspend fun emit(value: Number) {
        sendFloatOffset(value.toFloat())
    }

    suspend fun sendFloatOffset(value: Float) {
        // For example, a value of 300 with getWidthPx returning 100 gives onValue(300, 250); size
        // is read on every emit, so its latest value is used.
        onValue(value, value - getWidthPx(size) / 2)
    }
}

/*
 * Collector that accepts any Number, converts it to Float and passes it to onValue. Wide values
 * such as a Long or a Double can lose precision in that conversion.
 */
package pharmacy.detail

import kotlinx.coroutines.flow.FlowCollector

class FloatValueCollector(
    private val onValue: (Float) -> Unit
) : FlowCollector<Number> {
    override suspend fun emit(value: Number) {
        sendFloat(value.toFloat())
    }

    suspend fun sendFloat(value: Float) {
        onValue(value)
    }
}

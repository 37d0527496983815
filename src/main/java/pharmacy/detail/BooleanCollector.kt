/*
 * Adapts a flow of Booleans to a plain callback, calling onValue once per emitted value, in
 * emission order and with duplicates included.
 */
package pharmacy.detail

import kotlinx.coroutines.flow.FlowCollector

class BooleanCollector(
    private val onValue: (Boolean) -> Unit
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        sendBoolean(value)
    }

    suspend fun sendBoolean(value: Boolean) {
        onValue(value)
    }
}

/*
 * Passes a value to the downstream collector only when it is true and drops every false value.
 */
package app.compose.extension

import kotlinx.coroutines.flow.FlowCollector

internal class TrueOnlyCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) downstream.emit(value)
    }
}

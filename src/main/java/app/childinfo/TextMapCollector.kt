/*
 * Maps each state to its updateDateTime string and emits it to the wrapped collector without
 * filtering.
 */
package app.childinfo

import kotlinx.coroutines.flow.FlowCollector

private class TextMapCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<InfantUpdateContract.InfantUpdateState> {
    override suspend fun emit(value: InfantUpdateContract.InfantUpdateState) =
        collector.emit(value.updateDateTime)
}

/*
 * Emits each incoming state's infantList to the wrapped collector unchanged, once per state, so a
 * repeated list is sent again.
 */
package app.childinfo

import kotlinx.coroutines.flow.FlowCollector

private class ListMapCollector(
    private val collector: FlowCollector<List<InfantUpdateContract.InfantUpdateState.InfantUiData>>,
) : FlowCollector<InfantUpdateContract.InfantUpdateState> {
    override suspend fun emit(value: InfantUpdateContract.InfantUpdateState) =
        collector.emit(value.infantList)
}

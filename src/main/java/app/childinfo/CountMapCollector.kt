/*
 * Forwards only each state's userImageRes Int to the wrapped collector and drops the rest of the
 * state.
 */
package app.childinfo

import kotlinx.coroutines.flow.FlowCollector

private class CountMapCollector(
    private val collector: FlowCollector<Int>,
) : FlowCollector<InfantUpdateContract.InfantUpdateState> {
    override suspend fun emit(value: InfantUpdateContract.InfantUpdateState) =
        collector.emit(value.userImageRes)
}

/*
 * Forwards each state's isDocumentLoading flag, which is separate from isLoading, to the wrapped
 * collector once per state.
 */
package app.childinfo

import kotlinx.coroutines.flow.FlowCollector

private class SecondFlagMapCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<InfantUpdateContract.InfantUpdateState> {
    override suspend fun emit(value: InfantUpdateContract.InfantUpdateState) =
        collector.emit(value.isDocumentLoading)
}

package app.childinfo

import T0.n0_2
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards updateBtnBackgroundColor after passing it through n0_2.g.
 */
private class ParsedUriMapCollector(
    private val collector: FlowCollector<n0_2>,
) : FlowCollector<InfantUpdateContract.InfantUpdateState> {
    override suspend fun emit(value: InfantUpdateContract.InfantUpdateState) =
        collector.emit(n0_2.g(value.updateBtnBackgroundColor))
}

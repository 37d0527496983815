/*
 * Like the background-color collector, each incoming state yields exactly one emission of its text
 * color downstream, repeats included, with no buffering.
 */
package app.childinfo

import androidx.compose.ui.graphics.Color as n0_2
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards updateBtnTextColor, a Color (n0_2).
 */
private class UriMapCollector(
    private val collector: FlowCollector<n0_2>,
) : FlowCollector<InfantUpdateContract.InfantUpdateState> {
    override suspend fun emit(value: InfantUpdateContract.InfantUpdateState) =
        collector.emit(value.updateBtnTextColor)
}

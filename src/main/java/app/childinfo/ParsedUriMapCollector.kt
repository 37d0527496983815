/*
 * Each state emission becomes exactly one downstream emission, and repeated colors are not
 * filtered. The call suspends until the wrapped collector returns.
 */
package app.childinfo

import androidx.compose.ui.graphics.Color as n0_2
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards updateBtnBackgroundColor, a Color (n0_2).
 */
private class ParsedUriMapCollector(
    private val collector: FlowCollector<n0_2>,
) : FlowCollector<InfantUpdateContract.InfantUpdateState> {
    override suspend fun emit(value: InfantUpdateContract.InfantUpdateState) =
        collector.emit(value.updateBtnBackgroundColor)
}

/*
 * Maps each FamilyGroupState to its disconnectErrorDialog value and emits it to the wrapped
 * DisconnectDialog collector, so the collector sees only that field.
 */
package familyrelation

import app.share.model.FamilyGroupState
import kotlinx.coroutines.flow.FlowCollector

class FamilyInfoCollector(
    private val collector: FlowCollector<FamilyGroupState.DisconnectDialog>
) : FlowCollector<FamilyGroupState> {
    override suspend fun emit(value: FamilyGroupState) =
        collector.emit(value.disconnectErrorDialog)
}

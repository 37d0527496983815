/*
 * Emits a coach-mark visibility event set to false into the collector supplied at construction.
 */
package app.family.ui

import app.share.model.CoachMarkEvent
import kotlinx.coroutines.flow.FlowCollector

internal class EmitFalseLambda(
    private val collector: FlowCollector<Any>
) {
    suspend operator fun invoke() {
        collector.emit(CoachMarkEvent.CoachMarkVisibility(false))
    }
}

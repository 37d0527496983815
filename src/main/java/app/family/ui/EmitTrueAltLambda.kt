/*
 * Emits a coach-mark visibility event set to true into the collector supplied at construction.
 */
package app.family.ui

import app.share.model.CoachMarkEvent
import kotlinx.coroutines.flow.FlowCollector

internal class EmitTrueAltLambda(
    private val collector: FlowCollector<Any>
) {
    suspend operator fun invoke() {
        collector.emit(CoachMarkEvent.CoachMarkVisibility(true))
    }
}

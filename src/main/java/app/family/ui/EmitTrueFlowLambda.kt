/*
 * Emits a coach-mark visibility event of true into the captured collector, whatever collector
 * argument is passed.
 */
package app.family.ui

import app.share.model.CoachMarkEvent
import kotlinx.coroutines.flow.FlowCollector

internal class EmitTrueFlowLambda(
    private val collector: FlowCollector<Any>
) {
    suspend operator fun invoke(flowCollector: FlowCollector<Any?>) {
        collector.emit(CoachMarkEvent.CoachMarkVisibility(true))
    }
}

/*
 * Emits a coach-mark visibility event set to false into the collector captured at construction,
 * whatever arguments it receives.
 */
package app.family.ui

import app.share.model.CoachMarkEvent
import kotlinx.coroutines.flow.FlowCollector

internal class EmitFalseFlowLambda(
    private val collector: FlowCollector<Any>
) {
    suspend operator fun invoke(flowCollector: FlowCollector<Any?>, e: Throwable?) {
        collector.emit(CoachMarkEvent.CoachMarkVisibility(false))
    }
}

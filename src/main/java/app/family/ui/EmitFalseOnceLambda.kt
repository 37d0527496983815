/*
 * Sends a coach-mark visibility event of false to the constructor-supplied collector on each call.
 */
package app.family.ui

import app.share.model.CoachMarkEvent
import kotlinx.coroutines.flow.FlowCollector

class EmitFalseOnceLambda(
    private val collector: FlowCollector<Any>
) {
    suspend operator fun invoke() {
        collector.emit(CoachMarkEvent.CoachMarkVisibility(false))
    }
}

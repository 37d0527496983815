package app.family.ui

import app.share.model.CoachMarkEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class CoachMarkDelayLambda(
    private val owner: FamilyInfoViewModel,
    private val collector: FlowCollector<Any>
) {
    suspend operator fun invoke() {
        // Mark the coach mark as seen, then report its state after a delay
        owner.sharedPreference.putBoolean("FAMILY_INFO_COACH_MARK", true)
        delay(5000L)
        // The flag is negated, so shown is true only if the key reads false after the 5000 ms
        // wait.
        val shown = !owner.sharedPreference.getBoolean("FAMILY_INFO_COACH_MARK")
        collector.emit(CoachMarkEvent.CoachMarkShown(shown))
    }
}

/*
 * Results of a reception lookup: either a new display state or a request to finish the activity.
 */
package app.pip

sealed class PipEvent {
    sealed class StateEvent : PipEvent() {
        data class UpdateState(val state: PipState) : StateEvent()
    }

    sealed class EffectEvent : PipEvent() {
        data object FinishActivity : EffectEvent()
    }
}

/*
 * Folds an event into a copy of the state: a text update replaces the message, null included;
 * initialisation sets visibility and clears the message to empty; clicks leave the state
 * untouched.
 */
package app.document.additionalsection

internal class AdditionalSectionReducer {
    fun reduce(
        state: AdditionalSectionState,
        event: AdditionalSectionEvent
    ): AdditionalSectionState {
        return when (event) {
            is AdditionalSectionEvent.SectionUpdateInputText -> state.copy(message = event.message)
            is AdditionalSectionEvent.InitAdditionalSection -> state.copy(isVisible = event.isEnabled, message = "")
            else -> state
        }
    }
}

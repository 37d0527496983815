/*
 * Turns additional-section events into effects: only an input-field click opens the dialog,
 * carrying its message, and every other event yields NoEffect.
 */
package app.document.additionalsection

class AdditionalSectionEffectMapper {
    fun map(event: AdditionalSectionEvent): AdditionalSectionEffect {
        return when (event) {
            is AdditionalSectionEvent.SectionClickInputField -> AdditionalSectionEffect.ShowInputDialog(message = event.message)
            else -> AdditionalSectionEffect.NoEffect
        }
    }
}

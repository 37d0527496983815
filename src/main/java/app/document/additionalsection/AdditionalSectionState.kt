/*
 * Holds the section's visibility and current message, which stay hidden and empty until
 * initialisation.
 */
package app.document.additionalsection

data class AdditionalSectionState(
    val isVisible: Boolean = false,
    val message: String? = "",
)

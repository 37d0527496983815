/*
 * Immutable screen state with text, an image URL, dialog visibility flags and the current method
 * and telecom selections.
 */
package norlavex

data class NorlaVexState(
    val title: String = "",
    val ctaText: String = "",
    val methodTitle: String = "",
    val imageUrl: String = "",
    val showVerifyMethodDialog: Boolean = false,
    val showPolicyDialog: Boolean = false,
    val showTelecomDialog: Boolean = false,
    val selectedMethod: String = "",
    val selectedTelecom: String = ""
)

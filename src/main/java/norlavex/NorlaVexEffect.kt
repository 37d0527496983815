package norlavex

/**
 * The state changes of the verification screen: VerificationViewModel emits them and StateViewModel
 * reduces each into one field of NorlaVexState.
 */
sealed interface NorlaVexEffect {
    data class SetTitle(val value: String) : NorlaVexEffect
    data class SetCtaText(val value: String) : NorlaVexEffect
    data class SetImageUrl(val value: String) : NorlaVexEffect
    data class SetMethodTitle(val value: String) : NorlaVexEffect
    /** Shows or hides the verification method sheet. */
    data class ToggleLoading(val value: Boolean) : NorlaVexEffect
    /** Shows or hides the policy sheet. */
    data class ToggleDialog(val value: Boolean) : NorlaVexEffect
    /** Shows or hides the telecom sheet (the PASS method asks for the carrier). */
    data class TogglePass(val value: Boolean) : NorlaVexEffect
    /** The chosen verification method. */
    data class ShowMessage(val value: String) : NorlaVexEffect
    /** The chosen telecom carrier. */
    data class SelectMethod(val value: String) : NorlaVexEffect
}

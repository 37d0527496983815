/*
 * Splits UI effects into SummaryEffect, carrying a policy id with its summary text, and
 * MessageEffect, the dismiss, result, snackbar and sheet signals matched in AgreementDialog's
 * effect collector.
 */
package app.agreement

/**
 * Side-effects emitted to the UI.
 */
sealed class UiEffect {
    sealed class SummaryEffect : UiEffect() {
        data class UpdateSummary(val policyId: String, val summary: String) : SummaryEffect()
    }
    sealed class MessageEffect : UiEffect() {
        object Dismiss : MessageEffect()
        object SendResult : MessageEffect()
        data class ShowSnackBar(val message: String) : MessageEffect()
        object ShowSheet : MessageEffect()
        object HideSheet : MessageEffect()

    }

}

package app.agreement

/**
 * User intents for the agreement dialog.
 */
sealed class AgreementIntent {
    /**
     * Sent when the dialog's view has been created.
     */
    object Shown : AgreementIntent()

    /**
     * Sent when the agree button is tapped.
     */
    object Agree : AgreementIntent()

    /**
     * Sent when the disagree button is tapped.
     */
    object Disagree : AgreementIntent()
}

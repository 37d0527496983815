package app.reception.agreement

/**
 * The verification screen's actions (StateViewModel dispatches them, VerificationViewModel handles them).
 */
sealed interface AgreementAction {
    data object GuideClicked : AgreementAction
    data object ScreenEntered : AgreementAction
    data object BackPressed : AgreementAction
    data object PolicyClicked : AgreementAction
    data object CloseClicked : AgreementAction
    data object MethodSelectionEntered : AgreementAction
    /** A verification method was chosen (its AuthProvider name). */
    data class PassResult(val value: String) : AgreementAction
    data object RetryClicked : AgreementAction
    /** A telecom carrier was chosen (its code). */
    data class VerifyResult(val value: String) : AgreementAction
    data object HelpClicked : AgreementAction
    data object ErrorDismissed : AgreementAction
}

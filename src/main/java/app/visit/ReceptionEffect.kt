/*
 * One-shot outcomes of a reception event, such as dismissing, advancing, passing validation or
 * showing a snackbar; NoEffect means nothing to do.
 */
package app.visit

sealed class ReceptionEffect {
    object FinishReception : ReceptionEffect()
    object ProceedToNext : ReceptionEffect()
    object DismissScreen : ReceptionEffect()
    data class SuccessValidateData(val isThirdAgreement: Boolean) : ReceptionEffect()
    data class ShowSnackBarAndScrollDown(val message: String) : ReceptionEffect()
    object NoEffect : ReceptionEffect()
}

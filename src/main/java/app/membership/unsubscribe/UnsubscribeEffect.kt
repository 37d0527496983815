/*
 * One-off UI effects for the unsubscribe screen: a snackbar for an error or a message, closing,
 * navigating to completion, or nothing.
 */
package app.membership.unsubscribe

sealed class UnsubscribeEffect {
    data class ShowErrorSnackBar(val throwable: Throwable) : UnsubscribeEffect()
    data class ShowSnackBar(val message: String) : UnsubscribeEffect()
    object NoOpEffect : UnsubscribeEffect()
    object CloseScreen : UnsubscribeEffect()

    object NavigateToCompletion: UnsubscribeEffect()
}

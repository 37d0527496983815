/*
 * Models what the request-change view model emits: one-shot effects for navigation, dismissal,
 * snackbars and submission, plus an immutable state of entered text and title.
 */
package app.drugstore.requestchange

sealed class RequestChangeContract {
    sealed class RequestChangeEffect : RequestChangeContract() {
        object NavigateBack: RequestChangeEffect()
        object Dismiss: RequestChangeEffect()
        data class ShowSnackBar(val message: String): RequestChangeEffect()
        data class Submit(val message: String): RequestChangeEffect()
    }

    data class RequestChangeState(
        val text: String = "",
        val title: String = ""
    ): RequestChangeContract() {
        val hasText: Boolean
            get() = text.isNotEmpty()
    }
}

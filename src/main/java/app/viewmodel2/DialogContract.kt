/*
 * State and DialogEffect share one sealed parent, so a when over DialogContract can cover both;
 * State keeps a code string and a button flag.
 */
package app.viewmodel2

sealed class DialogContract {

    data class State(
        val code: String = "",
        val buttonSelected: Boolean = false,
    ) : DialogContract()

    sealed class DialogEffect : DialogContract() {
        data class ShowDialog(val message: String) : DialogEffect()

        data class ShowSnackBar(val message: String) : DialogEffect()

        /**
         * These carry no data, so each is one shared instance.
         */
        object DialogConfirmed : DialogEffect()
        object DialogDismissed : DialogEffect()
        object DialogClosed : DialogEffect()
        object DialogRetry : DialogEffect()
        object DialogCancelled : DialogEffect()
    }
}

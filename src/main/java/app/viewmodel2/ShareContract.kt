/*
 * ShareContract splits into State, holding a code and two integer times, and ShareEffect, whose
 * cases share a code or report an outcome.
 */
package app.viewmodel2

sealed class ShareContract {

    data class State(
        val code: String = "",
        val originTime: Int = 0,
        val remainTime: Int = 0
    ) : ShareContract()

    sealed class ShareEffect : ShareContract() {
        /**
         * Name, code and url travel together in one effect.
         */
        data class ShareCodeToKakao(
            val name: String,
            val code: String,
            val url: String
        ) : ShareEffect()

        data class ShareCodeToClipBoard(val code: String) : ShareEffect()

        object ShareCompleted : ShareEffect()

        object ShareCancelled : ShareEffect()

        object ShareDismissed : ShareEffect()

        data class ShowSnackBar(val message: String) : ShareEffect()
    }
}

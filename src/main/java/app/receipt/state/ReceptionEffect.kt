/*
 * One-shot UI effects that a reducer returns for the reception screen: navigation targets,
 * loading, no-op, and dialogs or snack bars that carry their display text.
 */
package app.receipt.state

sealed class ReceptionEffect {
    object NavigateToHome : ReceptionEffect()
    object NavigateToConfirm : ReceptionEffect()
    object ShowLoading : ReceptionEffect()
    object NoEffect : ReceptionEffect()
    data object OnCompletedInputSSN : ReceptionEffect()
    object NavigateToQuestionnaire : ReceptionEffect()
    object NavigateToHealthCheck : ReceptionEffect()
    object NavigateToSsnInput : ReceptionEffect()

    /**
     * Carries both texts ready to show, and the reducer fills them in.
     */
    data class ShowSimpleMessageDialog(
        val title: String,
        val message: String,
    ) : ReceptionEffect()

    data class ShowSnackBar(
        val message: String
    ) : ReceptionEffect()
}

/*
 * Sealed hierarchy of agreement-checkbox updates and one-shot UI effects, so handlers can match
 * every case exhaustively.
 */
package norlavex

sealed interface NorlaVexAction {

    sealed interface AgreementAction : NorlaVexAction {
        data class UpdateCheckedAgreement(val type: String, val checked: Boolean) : AgreementAction
        /**
         * Carries one value meant to set every agreement at once.
         */
        data class UpdateAllCheckedAgreement(val checked: Boolean) : AgreementAction
    }

    sealed interface SideEffect : NorlaVexAction {
        data object HideBottomSheet : SideEffect
        data class ShowSnackBar(val message: String) : SideEffect
    }
}

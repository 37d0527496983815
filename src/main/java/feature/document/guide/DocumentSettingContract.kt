/*
 * Defines the messages exchanged between the document-setting screen and its view model. State
 * holds the loading flag, whether password registration succeeded and whether a public key exists.
 * Each UpdateAction carries one value matching a State field. SideEffect variants are one-off
 * navigation, finish or snackbar events, and both families extend the sealed interface so a single
 * Flow can carry either.
 */
package feature.document.guide

sealed interface DocumentSettingContract {
    data class State(
        val isLoading: Boolean = false,
        val isPasswordRegisterSuccess: Boolean = false,
        val hasPublicKey: Boolean = false,
    )

    sealed interface UpdateAction : DocumentSettingContract {
        data class UpdatePublicKey(val hasPublicKey: Boolean) : UpdateAction
        data class UpdateLoadingVisible(val visible: Boolean) : UpdateAction
        data class UpdatePasswordRegister(val isSuccess: Boolean) : UpdateAction
    }

    sealed interface SideEffect : DocumentSettingContract {
        data object NavigateToCertification : SideEffect
        data object NavigateToFamilyRelation : SideEffect
        data object NavigateToRegisterPassword : SideEffect
        data object NavigateToDocumentPapers : SideEffect
        data object Finish : SideEffect
        data class ShowSnackBar(val message: String) : SideEffect
    }
}

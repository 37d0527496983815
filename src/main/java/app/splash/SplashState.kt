/*
 * Holds the splash screen's UI state: a banner URL, three dialog flags for OS tampering, invalid
 * signature and invalid date, and two update dialogs sharing one shape.
 */
package app.splash

data class SplashState(
    val bannerUrl: String,
    val isShowOSTamperingDialog: Boolean,
    val isShowInvalidSignatureDialog: Boolean,
    val isShowInvalidDateDialog: Boolean,
    val forceUpdateDialogState: UpdateDialogState,
    val selectUpdateDialogState: UpdateDialogState,
) {

    /**
     * Shape shared by the forced and the optional update dialogs.
     */
    data class UpdateDialogState(
        val isVisible: Boolean,
        val description: String,
    ) {
        companion object {
            val empty = UpdateDialogState(
                isVisible = false,
                description = "",
            )
        }
    }

    companion object {
        /**
         * Baseline with no banner and every dialog hidden.
         */
        val empty = SplashState(
            bannerUrl = "",
            isShowOSTamperingDialog = false,
            isShowInvalidSignatureDialog = false,
            isShowInvalidDateDialog = false,
            forceUpdateDialogState = UpdateDialogState.empty,
            selectUpdateDialogState = UpdateDialogState.empty,
        )
    }
}

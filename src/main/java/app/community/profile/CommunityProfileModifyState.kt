/*
 * Immutable snapshot of the profile edit screen. It keeps the original image URL and nickname next
 * to the edited ones, plus flags for loading, the inline error message, the image-source dialog
 * and an error dialog.
 */
package app.community.profile

import app.designsystem.compose.SelectionState

data class CommunityProfileModifyState(
    val isCompleteButtonState: SelectionState,
    val originImageUrl: String,
    val originNickname: String,
    val imageUrl: String,
    val nickname: String,
    val errorMessageVisible: Boolean,
    val isLoading: Boolean,
    val isShowSelectTakeImageWayDialog: Boolean,
    val errorDialogState: ErrorDialogState,
) {
    data class ErrorDialogState(
        val message: String,
        val visible: Boolean,
    ) {
        companion object {
            /**
             * Hidden, with an empty message.
             */
            val default = ErrorDialogState(
                message = "",
                visible = false,
            )
        }
    }

    companion object {
        /**
         * Every string starts empty and every overlay is hidden, but the complete button starts as
         * SELECTED.
         */
        val initialState = CommunityProfileModifyState(
            isCompleteButtonState = SelectionState.SELECTED,
            originImageUrl = "",
            originNickname = "",
            imageUrl = "",
            nickname = "",
            errorMessageVisible = false,
            isLoading = false,
            isShowSelectTakeImageWayDialog = false,
            errorDialogState = ErrorDialogState.default,
        )
    }
}

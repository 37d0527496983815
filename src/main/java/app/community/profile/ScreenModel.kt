/*
 * Models a profile screen as one sealed hierarchy. State subclasses each carry a value for the
 * screen to render, and Effect subclasses are one-shot actions: finishing, navigating to gallery
 * or camera, or showing a snackbar. Because both branches are sealed, a when over either can be
 * exhaustive.
 */
package app.community.profile

import app.designsystem.compose.SelectionState

sealed class ScreenModel {
    sealed class State : ScreenModel() {
        /**
         * Keeps the starting nickname and image URL beside the current ones, so both pairs are
         * available together.
         */
        data class Init(
            val originNickname: String,
            val originImageUrl: String,
            val nickname: String,
            val imageUrl: String
        ) : State()

        data class FetchNickName(val nickname: String) : State()
        data class FetchLoading(val visible: Boolean) : State()
        data class FetchErrorMessage(val visible: Boolean) : State()
        data class FetchProfileImage(val profileImage: String) : State()
        data class FetchSelectTakeImageWayDialog(val visible: Boolean) : State()
        data class FetchErrorDialog(val dialogState: CommunityProfileModifyState.ErrorDialogState) : State()
        data class FetchCompleteButton(val buttonState: SelectionState) : State()
    }

    sealed class Effect : ScreenModel() {
        data object Finish : Effect()
        data object FinishWithResult : Effect()
        data object NaviToGallery : Effect()
        data object NaviToCamera : Effect()
        data class ShowSnackBar(val message: String) : Effect()
    }
}

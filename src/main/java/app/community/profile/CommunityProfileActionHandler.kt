/*
 * Turns each action on the community profile edit screen into a stream of screen model states and
 * one-off effects, which the caller collects and applies. Each call to process builds a fresh cold
 * flow for one action, so nothing runs until that flow is collected. Load and Save call the user
 * info and patch use cases and wrap their results in loading on and off states. The other actions
 * are handled locally: they check the nickname, toggle the image source dialog, or emit navigation
 * effects. The handler keeps no state of its own and reads the current screen state only when
 * saving.
 */
package app.community.profile

import analytics.AnalyticsManager
import com.valdevio.dallalia.domain.usecase.community.GetCommunityUserInfoUseCase
import com.valdevio.dallalia.domain.usecase.community.PatchCommunityUserProfileUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import app.designsystem.compose.SelectionState
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import app.config.ErrorMessageProvider
import app.community.profile.CommunityProfileModifyAction as ProfileEditAction
import app.community.profile.CommunityProfileModifyState as ProfileEditState

/**
 * The use cases and error text provider are injected, so this class only maps results to screen
 * model values.
 */
class CommunityProfileActionHandler(
    private val analyticsManager: AnalyticsManager,
    private val getCommunityUserInfoUseCase: GetCommunityUserInfoUseCase,
    private val patchCommunityUserProfileUseCase: PatchCommunityUserProfileUseCase,
    private val networkErrorParser: ErrorMessageProvider
) {
    /**
     * The state argument is read only by Save, so the caller must pass the latest edit state for
     * the saved values to be current.
     */
    fun process(state: ProfileEditState, action: ProfileEditAction) = flow {
        when (action) {
            // Only sends an analytics event and emits nothing to the screen.
            ProfileEditAction.TrackProfileEdit -> {
                val event = AnalyticsManager.AnalyticsEvent.create("프로필 수정")
                analyticsManager.track(event)
            }

            // FetchLoading(false) comes from onCompletion, so it is also emitted when the use case
            // flow fails or is cancelled.
            ProfileEditAction.Load -> {
                // Loading updates are sent to this handler's collector, not to the upstream flow
                getCommunityUserInfoUseCase.invoke()
                    .onStart { this@flow.emit(ScreenModel.State.FetchLoading(true)) }
                    .onCompletion { this@flow.emit(ScreenModel.State.FetchLoading(false)) }
                    .collect { uiState ->
                        when (uiState) {
                            is UiState.Success -> {
                                // Both the origin and editable fields start from the same server
                                // values, which gives Save a baseline to compare against later.
                                emit(
                                    ScreenModel.State.Init(
                                        originNickname = uiState.data.nickname,
                                        originImageUrl = uiState.data.profileImage,
                                        nickname = uiState.data.nickname,
                                        imageUrl = uiState.data.profileImage
                                    )
                                )
                            }

                            is UiState.Error -> {
                                // Any UiState other than Success or Error, such as a loading
                                // value, is ignored because onStart already shows loading.
                                emit(
                                    ScreenModel.Effect.ShowSnackBar(
                                        networkErrorParser.getMessageFor(uiState.error)
                                    )
                                )
                            }

                            else -> {}
                        }
                    }
            }

            ProfileEditAction.ClickBackButton -> emit(ScreenModel.Effect.Finish)

            is ProfileEditAction.ProfileImageSelected -> emit(
                ScreenModel.State.FetchProfileImage(
                    action.profileImage
                )
            )

            is ProfileEditAction.NicknameChanged -> {
                // Matches runs of characters other than Hangul, Latin letters and digits
                val nicknameRegex = Regex("[^ㄱ-ㅎㅏ-ㅣ가-힣a-zA-Z0-9]+")
                // The regex must match the whole nickname, so "!!" shows the error. The empty
                // string cannot match a pattern with +, so the empty check must come next: ""
                // hides the error and disables the button, while "ab" enables it.
                if (nicknameRegex.matches(action.nickname)) {
                    emit(ScreenModel.State.FetchErrorMessage(true))
                    emit(ScreenModel.State.FetchCompleteButton(SelectionState.UNSELECTED))
                } else if (action.nickname.isEmpty()) {
                    emit(ScreenModel.State.FetchErrorMessage(false))
                    emit(ScreenModel.State.FetchCompleteButton(SelectionState.UNSELECTED))
                } else {
                    emit(ScreenModel.State.FetchErrorMessage(false))
                    emit(ScreenModel.State.FetchCompleteButton(SelectionState.SELECTED))
                }

                // Emitted after validation in every branch, so the typed text always reaches the
                // state, even when it is invalid.
                emit(ScreenModel.State.FetchNickName(action.nickname))
            }

            ProfileEditAction.Save -> {
                // Passes the origin and current values together, so the use case receives the
                // loaded values alongside the edited ones.
                patchCommunityUserProfileUseCase.invoke(
                    originImageUrl = state.originImageUrl,
                    imageUrl = state.imageUrl,
                    originNickname = state.originNickname,
                    nickname = state.nickname,
                )
                    .onStart { this@flow.emit(ScreenModel.State.FetchLoading(true)) }
                    .onCompletion { this@flow.emit(ScreenModel.State.FetchLoading(false)) }
                    .collect { uiState ->
                        when (uiState) {
                            is UiState.Success -> {
                                // Success closes the screen with a result effect, while errors
                                // keep the screen open and show a snackbar.
                                emit(ScreenModel.Effect.FinishWithResult)
                            }

                            is UiState.Error -> {
                                emit(
                                    ScreenModel.Effect.ShowSnackBar(
                                        networkErrorParser.getMessageFor(uiState.error)
                                    )
                                )
                            }

                            else -> {}
                        }
                    }
            }

            // Gives the same three updates as typing an empty nickname.
            ProfileEditAction.ClearNickname -> {
                emit(ScreenModel.State.FetchErrorMessage(false))
                emit(ScreenModel.State.FetchCompleteButton(SelectionState.UNSELECTED))
                emit(ScreenModel.State.FetchNickName(""))
            }

            // Hides the dialog by resetting it to the default dialog state instead of passing a
            // flag.
            ProfileEditAction.DismissErrorDialog -> emit(
                ScreenModel.State.FetchErrorDialog(
                    ProfileEditState.ErrorDialogState.default
                )
            )

            ProfileEditAction.OpenTakeImageWayDialog -> emit(ScreenModel.State.FetchSelectTakeImageWayDialog(true))

            ProfileEditAction.CloseTakeImageWayDialog -> emit(ScreenModel.State.FetchSelectTakeImageWayDialog(false))

            // Each image source choice closes the dialog before acting, so the dialog never stays
            // open under the camera or gallery screens.
            ProfileEditAction.SelectDefaultProfileImage -> {
                emit(ScreenModel.State.FetchSelectTakeImageWayDialog(false))
                emit(ScreenModel.State.FetchProfileImage(""))
            }

            ProfileEditAction.SelectCamera -> {
                emit(ScreenModel.State.FetchSelectTakeImageWayDialog(false))
                emit(ScreenModel.Effect.NaviToCamera)
            }

            ProfileEditAction.SelectGallery -> {
                emit(ScreenModel.State.FetchSelectTakeImageWayDialog(false))
                emit(ScreenModel.Effect.NaviToGallery)
            }
        }
    }
}

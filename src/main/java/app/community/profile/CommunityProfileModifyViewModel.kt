/*
 * Drives the profile edit screen. Each dispatched action goes to the handler with the current
 * state, and the flow it returns is split in two: state results are folded into a StateFlow by
 * reduce, and one-off effects are re-emitted on a SharedFlow. Collection runs in viewModelScope,
 * so it stops when the ViewModel is cleared.
 */
package app.community.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class CommunityProfileModifyViewModel(
    private val mutationHandler: CommunityProfileActionHandler,
) : ViewModel() {
    private val mutableState = MutableStateFlow(CommunityProfileModifyState.initialState)

    val state = mutableState.asStateFlow()

    /**
     * This flow has no replay and no buffer. When nobody is collecting, an emitted effect is
     * dropped. When there are collectors, emit suspends until they take it.
     */
    private val mutableEffects = MutableSharedFlow<ScreenModel.Effect>()

    val effects = mutableEffects.asSharedFlow()
    fun dispatch(action: CommunityProfileModifyAction) {
        // The handler gets state.value as read at dispatch time. Each call launches its own
        // collection, so flows from quick successive actions can run side by side and interleave
        // their updates.
        mutationHandler.process(state = state.value, action = action)
            .onEach {
                when (it) {
                    is ScreenModel.State -> reduce(it)
                    is ScreenModel.Effect -> mutableEffects.emit(it)
                }
            }.launchIn(viewModelScope)
    }

    private fun reduce(action: ScreenModel.State) {
        // Each case replaces only its own fields through update, which retries if the state
        // changed meanwhile, so all other fields keep their latest values.
        when (action) {
            is ScreenModel.State.Init -> mutableState.update {
                it.copy(
                    originImageUrl = action.originImageUrl,
                    originNickname = action.originNickname,
                    imageUrl = action.imageUrl,
                    nickname = action.nickname,
                )
            }
            is ScreenModel.State.FetchErrorDialog -> mutableState.update { it.copy(errorDialogState = action.dialogState) }
            is ScreenModel.State.FetchErrorMessage -> mutableState.update { it.copy(errorMessageVisible = action.visible) }
            is ScreenModel.State.FetchLoading -> mutableState.update { it.copy(isLoading = action.visible) }
            is ScreenModel.State.FetchNickName -> mutableState.update { it.copy(nickname = action.nickname) }
            is ScreenModel.State.FetchProfileImage -> mutableState.update { it.copy(imageUrl = action.profileImage) }
            is ScreenModel.State.FetchSelectTakeImageWayDialog -> mutableState.update { it.copy(isShowSelectTakeImageWayDialog = action.visible) }
            is ScreenModel.State.FetchCompleteButton -> mutableState.update { it.copy(isCompleteButtonState = action.buttonState) }
        }
    }
}

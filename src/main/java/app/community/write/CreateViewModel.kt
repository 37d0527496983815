/*
 * Keeps the write screen's state and passes user actions to CommunityWriteViewModel, which answers
 * with a flow of FetchEvents. State events are written into a MutableStateFlow by copying a single
 * field. Effect events go out on a SharedFlow for the screen to collect, for example with
 * CreateEffectHandler. Callers only read state and events, and send input only through dispatch.
 */
package app.community.write

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class CreateViewModel(
    private val mutationHandler: CommunityWriteViewModel
) : ViewModel() {
    private val stateFlow = MutableStateFlow(CommunityFeedCreateState.EMPTY)

    /**
     * This flow has no replay and no buffer. An emit with no collector drops the effect, and with
     * collectors it suspends until all of them receive it.
     */
    private val eventSender = MutableSharedFlow<FetchEvent.FetchEffect>()
    val state = stateFlow.asStateFlow()
    val events = eventSender.asSharedFlow()

    fun dispatch(action: ScreenEvent) {
        // Each call takes the state as it is at that moment and starts its own collection in
        // viewModelScope. Several dispatches can therefore run at once and their events can
        // interleave. All of them stop when the view model is cleared.
        mutationHandler.handleAction(state.value, action)
            .onEach {
                // A state event changes stateFlow at once. An effect emit can suspend this
                // collection until the screen takes the effect.
                when (it) {
                    is FetchEvent.FetchState -> applyMutation(it)
                    is FetchEvent.FetchEffect -> eventSender.emit(it)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Each branch changes one field through update, which retries if the value changed at the same
     * time, so updates from parallel dispatches are not lost. Content2 writes the content field.
     */
    private fun applyMutation(action: FetchEvent.FetchState) {
        when (action) {
            is FetchEvent.FetchState.SelectedCategory -> stateFlow.update { it.copy(selectedCategory = action.category) }
            is FetchEvent.FetchState.CategorySelectDialogState -> stateFlow.update {
                it.copy(categorySelectDialogState = action.dialogState)
            }

            is FetchEvent.FetchState.Content2 -> stateFlow.update { it.copy(content = action.content) }
            is FetchEvent.FetchState.ContentPlaceholder -> stateFlow.update { it.copy(contentPlaceholder = action.placeholder) }
            is FetchEvent.FetchState.ErrorDialogVisible -> stateFlow.update { it.copy(isShowErrorDialog = action.visible) }
            is FetchEvent.FetchState.ExitDialogVisible -> stateFlow.update { it.copy(isShowExitDialog = action.visible) }
            is FetchEvent.FetchState.Images -> stateFlow.update { it.copy(images = action.images) }
            is FetchEvent.FetchState.Loading -> stateFlow.update { it.copy(isLoading = action.isLoading) }
            is FetchEvent.FetchState.RegisterButtonEnabled -> stateFlow.update { it.copy(registerButtonEnabled = action.enabled) }
            is FetchEvent.FetchState.RestrictedKeywordsDialogState -> stateFlow.update {
                it.copy(restrictedKeywordsDialogState = action.dialogState)
            }
            is FetchEvent.FetchState.RetryDialogVisible -> stateFlow.update { it.copy(isShowRetryDialog = action.visible) }

            is FetchEvent.FetchState.TakeImagesWayDialogVisible -> stateFlow.update {
                it.copy(
                    isShowTakeImagesWayDialog = action.visible
                )
            }

            is FetchEvent.FetchState.Title -> stateFlow.update { it.copy(title = action.title) }

            is FetchEvent.FetchState.FileSizeLimitDialogVisible -> stateFlow.update {
                it.copy(
                    isShowFileSizeLimitDialog = action.visible
                )
            }

            is FetchEvent.FetchState.ImagesMaxLimitDialogVisible -> stateFlow.update {
                it.copy(
                    isShowImagesMaxLimitDialog = action.visible
                )
            }
        }
    }
}

/*
 * Drives the write screen in a one-way loop. Each UI action goes to `mutationHandler` together
 * with the current state snapshot. The flow that comes back is split by result type: state changes
 * are reduced into a `StateFlow`, and side effects are forwarded on a `SharedFlow`. `_stateFlow`
 * is the only mutable state, and only `reduce` writes to it.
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

class CommunityFeedViewModel(
    private val mutationHandler: CommunityFeedViewModel2,
) : ViewModel() {
    /**
     * `StateFlow` conflates equal values. A `FetchTitle` carrying the title already shown produces
     * an equal copy, so collectors are not notified.
     */
    private val _stateFlow = MutableStateFlow(CommunityFeedUpdateState.EMPTY)
    val stateFlow = _stateFlow.asStateFlow()

    /**
     * With no replay and no buffer, an effect emitted while nothing is collecting is dropped
     * rather than queued. When collectors are present, `emit` suspends until they take it, which
     * delays the rest of that action's results.
     */
    private val _effectFlow = MutableSharedFlow<WriteContract.SideEffect>()
    val effectFlow = _effectFlow.asSharedFlow()

    /**
     * Each call starts its own collection in `viewModelScope`, so flows from successive actions
     * can run at the same time and their results may interleave. The `state` passed in is read
     * once, at call time, and is not refreshed while the returned flow keeps emitting.
     */
    fun handleAction(action: CommunityFeedUpdateAction) {
        mutationHandler.handleAction(
            state = stateFlow.value,
            action = action,
        ).onEach { result ->
            when (result) {
                is WriteContract.StateChange -> reduce(result)
                is WriteContract.SideEffect -> _effectFlow.emit(result)
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Maps each `StateChange` to the single field it replaces and leaves every other field of the
     * current state untouched.
     */
    private fun reduce(action: WriteContract.StateChange) {
        // `update` reruns its lambda if another write lands first. Because each branch only copies
        // from `it`, concurrent reductions from overlapping actions cannot overwrite each other's
        // fields.
        when (action) {
            is WriteContract.StateChange.Init -> _stateFlow.update {
                // `Init` replaces six fields at once, for example title, content, category and
                // images when an existing post is loaded. The placeholder, loading flag and dialog
                // flags keep whatever values they held before.
                it.copy(
                    registerButtonEnabled = action.registerButtonEnabled,
                    title = action.title,
                    content = action.content,
                    selectedCategory = action.category,
                    images = action.images,
                    categorySelectDialogState = action.categoryDialogState,
                )
            }

            is WriteContract.StateChange.FetchSelectedCategory ->
                _stateFlow.update { it.copy(selectedCategory = action.category) }

            is WriteContract.StateChange.FetchCategorySelectDialogState ->
                _stateFlow.update { it.copy(categorySelectDialogState = action.dialogState) }

            is WriteContract.StateChange.FetchContent ->
                _stateFlow.update { it.copy(content = action.content) }

            is WriteContract.StateChange.FetchContentPlaceholder ->
                _stateFlow.update { it.copy(contentPlaceholder = action.placeholder) }

            is WriteContract.StateChange.FetchErrorDialogVisible ->
                _stateFlow.update { it.copy(isShowErrorDialog = action.visible) }

            is WriteContract.StateChange.FetchExitDialogVisible ->
                _stateFlow.update { it.copy(isShowExitDialog = action.visible) }

            is WriteContract.StateChange.FetchFileSizeLimitDialogVisible ->
                _stateFlow.update { it.copy(isShowFileSizeLimitDialog = action.visible) }

            is WriteContract.StateChange.FetchImages ->
                _stateFlow.update { it.copy(images = action.images) }

            is WriteContract.StateChange.FetchImagesMaxLimitDialogVisible ->
                _stateFlow.update { it.copy(isShowImagesMaxLimitDialog = action.visible) }

            is WriteContract.StateChange.FetchLoading ->
                _stateFlow.update { it.copy(isLoading = action.visible) }

            is WriteContract.StateChange.FetchRegisterButtonEnabled ->
                _stateFlow.update { it.copy(registerButtonEnabled = action.enabled) }

            is WriteContract.StateChange.FetchRestrictedKeywordsDialogState ->
                _stateFlow.update {
                    // The keyword dialog's state is replaced as a whole object, not merged with
                    // the previous one.
                    it.copy(restrictedKeywordsDialogState = action.dialogState)
                }

            is WriteContract.StateChange.FetchRetryDialogVisible ->
                _stateFlow.update { it.copy(isShowRetryDialog = action.visible) }

            is WriteContract.StateChange.FetchTakeImagesWayDialogVisible ->
                _stateFlow.update { it.copy(isShowTakeImagesWayDialog = action.visible) }

            is WriteContract.StateChange.FetchTitle ->
                _stateFlow.update { it.copy(title = action.title) }
        }
    }
}

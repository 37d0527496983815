/*
 * Turns review-screen user actions into screen state and one-shot UI effects. Each dispatched
 * action goes to the handler together with the current state, and the handler's flow of side
 * effects is collected in the view model scope. Fetch effects are reduced into the single state
 * flow, while view effects are re-emitted on a shared flow for the UI to consume.
 */
package app.review

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class ReviewModifyViewModel(
    /**
     * 접수영수증 수정화면 이벤트를 처리하는 핸들러
     */
    private val mutationHandler: ReceptionReviewHandler
) : ViewModel() {

    // 상태 (재구성)
    private val mutableState = MutableStateFlow(ReviewManagementState.EMPTY)
    val state = mutableState.asStateFlow()

    // 이벤트 (단발)
    private val mutationBus = MutableSharedFlow<ReviewSideEffect.ViewEffect>()
    /**
     * The shared flow has no replay or buffer, so a view effect emitted while nothing collects is
     * dropped, and otherwise emit waits for collectors.
     */
    val mutationFlow = mutationBus.asSharedFlow()

    /**
     * 사용자 이벤트를 처리하는 메서드
     *
     * @param action 사용자 이벤트
     */
    fun dispatch(action: ReviewModifyAction) {
        // The state is read once, at dispatch time, so the handler works from the snapshot taken
        // before this action's own effects apply. Each call starts a separate collection, so flows
        // from quick successive actions can run at the same time.
        mutationHandler.process(state.value, action)
            .onEach {
                when (it) {
                    is ReviewSideEffect.FetchEffect -> reduce(it)
                    is ReviewSideEffect.ViewEffect -> mutationBus.emit(it)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * 상태를 재구성하는 메서드
     *
     * @param action 재구성할 이벤트
     */
    private fun reduce(action: ReviewSideEffect.FetchEffect) = when (action) {
        is ReviewSideEffect.FetchEffect.FetchCompleteModifyReviewDialogVisible -> mutableState.update {
            it.copy(isShowCompleteModifyReviewDialog = action.visible)
        }

        is ReviewSideEffect.FetchEffect.FetchModifyReviewDialogState -> mutableState.update {
            it.copy(modifyReviewCommentDialogState = action.dialogState)
        }

        is ReviewSideEffect.FetchEffect.FetchReviews -> mutableState.update {
            // The list and both flags are replaced in one update, so collectors never see a new
            // list with stale flags.
            it.copy(
                reviews = action.reviews,
                isAllLoaded = action.isAllLoaded,
                isEmptyLayoutVisible = action.isEmptyLayoutVisible
            )
        }

        is ReviewSideEffect.FetchEffect.FetchCompleteDeleteReviewDialogVisible -> mutableState.update {
            it.copy(isShowCompleteDeleteReviewDialog = action.visible)
        }

        is ReviewSideEffect.FetchEffect.FetchSwipeLoading -> mutableState.update {
            it.copy(isSwipeLoading = action.visible)
        }

        is ReviewSideEffect.FetchEffect.FetchConfirmDeleteReviewDialogState -> mutableState.update {
            it.copy(confirmDeleteReviewDialogState = action.dialogState)
        }

        is ReviewSideEffect.FetchEffect.FetchLoading -> mutableState.update {
            it.copy(isLoading = action.visible)
        }
    }
}

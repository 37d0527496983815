/*
 * Turns each user action on the review management screen into a cold flow of side effects. It
 * reads the current screen state as a read-only snapshot and never changes it. List loads,
 * deletion and comment edits call use cases whose result flows are collected inside the outer
 * flow, with onStart and onCompletion wrapping each call in a loading or swipe-refresh indicator.
 * Successful results become FetchReviews effects carrying the list, the all-loaded flag and the
 * empty-layout flag, and failures become a snackbar message from the error provider. Dialog
 * actions only emit updated copies of the dialog state held in the snapshot.
 */
package app.review

import app.config.ErrorMessageProvider
import app.flow.flatMapSuccess
import com.valdevio.dallalia.domain.usecase.review.DeleteReceptionReviewUseCase
import com.valdevio.dallalia.domain.usecase.review.GetReceptionReviewListUseCase
import com.valdevio.dallalia.domain.usecase.review.PutSelteTiaUseCase
import com.valdevio.dallalia.domain.usecase.review.RestrictedKeywordsException
import com.valdevio.dallalia.feature.hospital.navigation.model.HospitalDetailPayload
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * Holds only its collaborators and no mutable fields, so all screen data reaches it through the
 * state argument of process.
 */
class ReceptionReviewHandler(
    private val getReceptionReviewListUseCase: GetReceptionReviewListUseCase,
    private val deleteReceptionReviewUseCase: DeleteReceptionReviewUseCase,
    private val putSelteTiaUseCase: PutSelteTiaUseCase,
    private val networkErrorParser: ErrorMessageProvider
) {

    /**
     * Nothing runs until the returned flow is collected, and each collection repeats the use case
     * calls. The state snapshot is fixed for the whole flow, so effects already emitted in it are
     * not reflected in state.
     */
    fun process(
        state: ReviewManagementState,
        action: ReviewModifyAction
    ): Flow<ReviewSideEffect> = flow {
        when (action) {
            // First page load on entering the screen. The full-screen indicator shows before the
            // request and hides on completion, whether the upstream ends normally or with an
            // exception.
            ReviewModifyAction.EnteredScreen -> {
                // skip = 0 fetches from the start, so the emitted list replaces whatever the
                // screen held rather than appending to it.
                getReceptionReviewListUseCase.invokeFlow(skip = 0)
                    .onStart { this@flow.emit(ReviewSideEffect.FetchEffect.FetchLoading(visible = true)) }
                    .onCompletion { this@flow.emit(ReviewSideEffect.FetchEffect.FetchLoading(visible = false)) }
                    .collect { result ->
                        result.onSuccess { entity ->
                            emit(
                                ReviewSideEffect.FetchEffect.FetchReviews(
                                    reviews = entity.items.toReviewItems(),
                                    isAllLoaded = entity.isAllLoaded(),
                                    isEmptyLayoutVisible = entity.totalCount == 0
                                )
                            )
                        }.onFailure { e ->
                            emit(ReviewSideEffect.ViewEffect.ShowSnackBar(networkErrorParser.getMessageFor(e)))
                        }
                    }
            }

            // Same first-page fetch as EnteredScreen, but it toggles the swipe-refresh indicator
            // instead of the full-screen one.
            ReviewModifyAction.PullToRefresh -> {
                getReceptionReviewListUseCase.invokeFlow(skip = 0)
                    .onStart { this@flow.emit(ReviewSideEffect.FetchEffect.FetchSwipeLoading(true)) }
                    .onCompletion { this@flow.emit(ReviewSideEffect.FetchEffect.FetchSwipeLoading(false)) }
                    .collect { result ->
                        result.onSuccess { entity ->
                            emit(
                                ReviewSideEffect.FetchEffect.FetchReviews(
                                    reviews = entity.items.toReviewItems(),
                                    isAllLoaded = entity.isAllLoaded(),
                                    isEmptyLayoutVisible = entity.totalCount == 0
                                )
                            )
                        }.onFailure { e ->
                            emit(ReviewSideEffect.ViewEffect.ShowSnackBar(networkErrorParser.getMessageFor(e)))
                        }
                    }
            }

            // Pagination appends the next page to the list already in the snapshot.
            ReviewModifyAction.LoadMore -> {
                // Once the snapshot says everything is loaded, this ends the flow with no effects
                // at all, not even a loading toggle.
                if (state.isAllLoaded) return@flow
                // The offset is the number of items already shown, so with 20 reviews loaded the
                // request uses skip = 20.
                getReceptionReviewListUseCase.invokeFlow(skip = state.reviews.size)
                    .onStart { this@flow.emit(ReviewSideEffect.FetchEffect.FetchLoading(visible = true)) }
                    .onCompletion { this@flow.emit(ReviewSideEffect.FetchEffect.FetchLoading(visible = false)) }
                    .collect { result ->
                        result.onSuccess { entity ->
                            val items = state.reviews + entity.items.toReviewItems()
                            // The emitted list is the old items followed by the new page, but both
                            // flags come from the new response alone. isEmptyLayoutVisible follows
                            // the response's totalCount, not the size of the combined list.
                            emit(
                                ReviewSideEffect.FetchEffect.FetchReviews(
                                    reviews = items,
                                    isAllLoaded = entity.isAllLoaded(),
                                    isEmptyLayoutVisible = entity.totalCount == 0
                                )
                            )
                        }.onFailure { e ->
                            emit(ReviewSideEffect.ViewEffect.ShowSnackBar(networkErrorParser.getMessageFor(e)))
                        }
                    }
            }

            is ReviewModifyAction.ClickReviewDeleteButton -> {
                // Opens the confirm dialog and stores which review it is for. That stored reviewId
                // is what the delete button later sends.
                emit(
                    ReviewSideEffect.FetchEffect.FetchConfirmDeleteReviewDialogState(
                        dialogState = state.confirmDeleteReviewDialogState.copy(
                            reviewId = action.reviewId, visible = true
                        )
                    )
                )
            }

            // Hides the dialog but keeps its reviewId in the copy.
            ReviewModifyAction.ClickConfirmDeleteDialogCancelButton -> {
                emit(
                    ReviewSideEffect.FetchEffect.FetchConfirmDeleteReviewDialogState(
                        dialogState = state.confirmDeleteReviewDialogState.copy(visible = false)
                    )
                )
            }

            // Confirming deletion hides the dialog first, then deletes and reloads.
            ReviewModifyAction.ClickConfirmDeleteDialogDeleteButton -> {
                emit(
                    ReviewSideEffect.FetchEffect.FetchConfirmDeleteReviewDialogState(
                        dialogState = state.confirmDeleteReviewDialogState.copy(visible = false)
                    )
                )
                // Reads the reviewId from the snapshot taken when the action arrived. The snapshot
                // still holds the id set by ClickReviewDeleteButton, even though the dialog was
                // just hidden.
                deleteReceptionReviewUseCase.invokeFlow(state.confirmDeleteReviewDialogState.reviewId)
                    .onStart { this@flow.emit(ReviewSideEffect.FetchEffect.FetchLoading(visible = true)) }
                    .onCompletion { this@flow.emit(ReviewSideEffect.FetchEffect.FetchLoading(visible = false)) }
                    // Once the delete succeeds, reload the first page of reviews
                    .flatMapSuccess { getReceptionReviewListUseCase.invokeFlow(skip = 0) }
                    .collect { result ->
                        result.onSuccess { entity ->
                            emit(ReviewSideEffect.FetchEffect.FetchCompleteDeleteReviewDialogVisible(visible = true))
                            // Emitted after the success dialog. Because the reload starts at skip
                            // = 0, any pages loaded beyond the first are dropped and paging
                            // restarts from this list.
                            emit(
                                ReviewSideEffect.FetchEffect.FetchReviews(
                                    reviews = entity.items.toReviewItems(),
                                    isAllLoaded = entity.isAllLoaded(),
                                    isEmptyLayoutVisible = entity.totalCount == 0
                                )
                            )
                        }.onFailure { e ->
                            emit(ReviewSideEffect.ViewEffect.ShowSnackBar(networkErrorParser.getMessageFor(e)))
                        }
                    }
            }

            // Only dismisses the delete-success dialog; the list was already refreshed when the
            // delete succeeded.
            ReviewModifyAction.ClickSuccessDeleteDialogConfirmButton -> {
                emit(ReviewSideEffect.FetchEffect.FetchCompleteDeleteReviewDialogVisible(visible = false))
            }

            is ReviewModifyAction.ClickHospitalTitle -> {
                // Navigation needs no network call, because the id and title come straight from
                // the action.
                emit(
                    ReviewSideEffect.ViewEffect.NaviToHospitalDetail(
                        HospitalDetailPayload(
                            hospitalId = action.hospitalId,
                            hospitalTitle = action.hospitalTitle
                        )
                    )
                )
            }

            // Closing the screen is left to whoever handles the Finish effect.
            ReviewModifyAction.ClickBackButton -> {
                emit(ReviewSideEffect.ViewEffect.Finish)
            }

            // Dismisses the modify-success dialog shown at the end of ClickCommentModifyButton.
            ReviewModifyAction.ClickSuccessModifyDialogConfirmButton -> {
                emit(ReviewSideEffect.FetchEffect.FetchCompleteModifyReviewDialogVisible(visible = false))
            }

            is  ReviewModifyAction.ClickReviewModifyButton -> {
                // Opens the edit sheet preloaded with the review's current comment, keeping any
                // other fields of the existing dialog state.
                emit(
                    ReviewSideEffect.FetchEffect.FetchModifyReviewDialogState(
                        state.modifyReviewCommentDialogState.copy(
                            visible = true,
                            reviewId = action.reviewId,
                            comment = action.comment,
                        )
                    )
                )
            }

            is ReviewModifyAction.InputComment -> {
                // Each keystroke emits a copy with the new text. The snapshot's comment is what
                // ClickCommentModifyButton later submits.
                emit(
                    ReviewSideEffect.FetchEffect.FetchModifyReviewDialogState(
                        dialogState = state.modifyReviewCommentDialogState.copy(
                            comment = action.text
                        )
                    )
                )
            }

            // Resets the dialog to ModifyReviewCommentDialogState.empty rather than only hiding
            // it, so no id or comment from this edit stays in the dialog state.
            ReviewModifyAction.ClickCloseModifyReviewBottomSheet -> {
                emit(
                    ReviewSideEffect.FetchEffect.FetchModifyReviewDialogState(
                        dialogState = ModifyReviewCommentDialogState.empty
                    )
                )
            }

            // Clears the edit sheet before saving, then submits the edit.
            ReviewModifyAction.ClickCommentModifyButton -> {
                emit(
                    ReviewSideEffect.FetchEffect.FetchModifyReviewDialogState(
                        dialogState = ModifyReviewCommentDialogState.empty
                    )
                )
                // The id and comment come from the snapshot, not from the empty state just
                // emitted, so clearing the sheet first does not lose the text being submitted. On
                // a restricted-keywords failure, keywords ["a", "b"] are shown as "a, b".
                putSelteTiaUseCase.invoke(
                    state.modifyReviewCommentDialogState.reviewId,
                    state.modifyReviewCommentDialogState.comment
                )
                    .onStart { this@flow.emit(ReviewSideEffect.FetchEffect.FetchLoading(visible = true)) }
                    .onCompletion { this@flow.emit(ReviewSideEffect.FetchEffect.FetchLoading(visible = false)) }
                    .collect { result ->
                        result.onSuccess {
                            // No reload happens after an edit; the local list is patched instead.
                            // With reviews 1, 2 and 3 and reviewId 2, only item 2 gets the new
                            // comment.
                            val items = state.reviews.map { item ->
                                if (item.id == state.modifyReviewCommentDialogState.reviewId) {
                                    item.copy(comment = state.modifyReviewCommentDialogState.comment)
                                } else {
                                    // Items with other ids pass through unchanged. If no id
                                    // matches, the list is emitted as it was.
                                    item
                                }
                            }
                            // The paging and empty flags are carried over from the snapshot, since
                            // editing a comment does not change the number of reviews.
                            emit(
                                ReviewSideEffect.FetchEffect.FetchReviews(
                                    reviews = items,
                                    isAllLoaded = state.isAllLoaded,
                                    isEmptyLayoutVisible = state.isEmptyLayoutVisible
                                )
                            )
                            // Emitted only after the updated list, and dismissed later by
                            // ClickSuccessModifyDialogConfirmButton.
                            emit(ReviewSideEffect.FetchEffect.FetchCompleteModifyReviewDialogVisible(visible = true))
                        }.onFailure { e ->
                            // A restricted word goes to the review form's card (RestrictedKeywordsCardContent); other failures are the network's.
                            emit(if (e is RestrictedKeywordsException) ReviewSideEffect.ViewEffect.ShowRestrictedKeywords(e.keywords.joinToString(", "))
                                else ReviewSideEffect.ViewEffect.ShowSnackBar(networkErrorParser.getMessageFor(e)))
                        }
                    }
            }
        }
    }
}

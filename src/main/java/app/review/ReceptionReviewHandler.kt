package app.review

import app.config.ErrorMessageProvider
import app.flow.flatMapSuccess
import com.valdevio.dallalia.domain.usecase.review.DeleteReceptionReviewUseCase
import com.valdevio.dallalia.domain.usecase.review.GetReceptionReviewListUseCase
import com.valdevio.dallalia.domain.usecase.review.PutSelteTiaUseCase
import com.valdevio.dallalia.feature.hospital.navigation.model.HospitalDetailPayload
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * Maps one ReviewModifyAction to a stream of side effects. It never changes state itself. Every
 * result is built from the state snapshot passed in, so the caller applies the emitted effects.
 */
class ReceptionReviewHandler(
    private val getReceptionReviewListUseCase: GetReceptionReviewListUseCase,
    private val deleteReceptionReviewUseCase: DeleteReceptionReviewUseCase,
    private val putSelteTiaUseCase: PutSelteTiaUseCase,
    private val networkErrorParser: ErrorMessageProvider
) {

    /**
     * The state is read as it was at dispatch. Effects emitted later in a collection still build
     * on that snapshot, not on any newer state.
     */
    fun process(
        state: ReviewManagementState,
        action: ReviewModifyAction
    ): Flow<ReviewSideEffect> = flow {
        when (action) {
            ReviewModifyAction.LoadReviews -> {
                // onStart and onCompletion emit through this@flow so the loading effects reach the
                // outer stream, not the use-case flow. onCompletion also runs on failure or
                // cancellation, so the loader is always hidden again.
                getReceptionReviewListUseCase.invokeFlow(offset = 0)
                    .onStart { this@flow.emit(ReviewSideEffect.FetchEffect.LoadingVisibility(visible = true)) }
                    .onCompletion { this@flow.emit(ReviewSideEffect.FetchEffect.LoadingVisibility(visible = false)) }
                    .collect { result ->
                        result.onSuccess { entity ->
                            emit(
                                ReviewSideEffect.FetchEffect.ReviewsLoaded(
                                    reviews = toReviewItems(entity.items),
                                    isAllLoaded = entity.isAllLoaded,
                                    isEmpty = entity.totalCount == 0
                                )
                            )
                        }.onFailure { e ->
                            emit(ReviewSideEffect.ViewEffect.SnackBarMessage(networkErrorParser.getMessageFor(e)))
                        }
                    }
            }

            // Same reload as LoadReviews, but it drives the pull-to-refresh indicator instead of
            // the full loading overlay.
            ReviewModifyAction.SwipeRefresh -> {
                getReceptionReviewListUseCase.invokeFlow(offset = 0)
                    .onStart { this@flow.emit(ReviewSideEffect.FetchEffect.SwipeLoadingVisibility(true)) }
                    .onCompletion { this@flow.emit(ReviewSideEffect.FetchEffect.SwipeLoadingVisibility(false)) }
                    .collect { result ->
                        result.onSuccess { entity ->
                            emit(
                                ReviewSideEffect.FetchEffect.ReviewsLoaded(
                                    reviews = toReviewItems(entity.items),
                                    isAllLoaded = entity.isAllLoaded,
                                    isEmpty = entity.totalCount == 0
                                )
                            )
                        }.onFailure { e ->
                            emit(ReviewSideEffect.ViewEffect.SnackBarMessage(networkErrorParser.getMessageFor(e)))
                        }
                    }
            }

            ReviewModifyAction.LoadMoreReviews -> {
                // When everything is already loaded, the flow ends with no effect and no loading
                // flicker.
                if (state.isAllLoaded) return@flow
                // The offset is the count already held. For example, with 20 reviews shown, the
                // next request starts at 20.
                getReceptionReviewListUseCase.invokeFlow(offset = state.reviews.size)
                    .onStart { this@flow.emit(ReviewSideEffect.FetchEffect.LoadingVisibility(visible = true)) }
                    .onCompletion { this@flow.emit(ReviewSideEffect.FetchEffect.LoadingVisibility(visible = false)) }
                    .collect { result ->
                        result.onSuccess { entity ->
                            val items = state.reviews + toReviewItems(entity.items)
                            // isEmpty comes from the server total, not from the merged list size.
                            emit(
                                ReviewSideEffect.FetchEffect.ReviewsLoaded(
                                    reviews = items,
                                    isAllLoaded = entity.isAllLoaded,
                                    isEmpty = entity.totalCount == 0
                                )
                            )
                        }.onFailure { e ->
                            emit(ReviewSideEffect.ViewEffect.SnackBarMessage(networkErrorParser.getMessageFor(e)))
                        }
                    }
            }

            is ReviewModifyAction.ShowConfirmDeleteReviewDialog -> {
                // The copy keeps the other dialog fields and sets only the target id and
                // visibility.
                emit(
                    ReviewSideEffect.FetchEffect.ConfirmDeleteReviewDialogEffect(
                        dialogState = state.confirmDeleteReviewDialogState.copy(
                            reviewId = action.reviewId, visible = true
                        )
                    )
                )
            }

            ReviewModifyAction.DismissConfirmDeleteReviewDialog -> {
                // Only visibility changes, so the remembered reviewId stays in the dialog state.
                emit(
                    ReviewSideEffect.FetchEffect.ConfirmDeleteReviewDialogEffect(
                        dialogState = state.confirmDeleteReviewDialogState.copy(visible = false)
                    )
                )
            }

            ReviewModifyAction.ConfirmDeleteReview -> {
                // The dialog is hidden first. The id below is still read from the dispatch
                // snapshot, so hiding it does not lose the target.
                emit(
                    ReviewSideEffect.FetchEffect.ConfirmDeleteReviewDialogEffect(
                        dialogState = state.confirmDeleteReviewDialogState.copy(visible = false)
                    )
                )
                // The reload runs only after the delete succeeds. A failure goes to the snackbar
                // branch.
                deleteReceptionReviewUseCase.invokeFlow(state.confirmDeleteReviewDialogState.reviewId)
                    .onStart { this@flow.emit(ReviewSideEffect.FetchEffect.LoadingVisibility(visible = true)) }
                    .onCompletion { this@flow.emit(ReviewSideEffect.FetchEffect.LoadingVisibility(visible = false)) }
                    // Once the delete succeeds, reload the first page of reviews
                    .flatMapSuccess { getReceptionReviewListUseCase.invokeFlow(offset = 0) }
                    .collect { result ->
                        result.onSuccess { entity ->
                            emit(ReviewSideEffect.FetchEffect.DeleteReviewDialogVisibility(visible = true))
                            // The completion dialog is emitted before the new list, and only when
                            // the reload after the delete succeeded.
                            emit(
                                ReviewSideEffect.FetchEffect.ReviewsLoaded(
                                    reviews = toReviewItems(entity.items),
                                    isAllLoaded = entity.isAllLoaded,
                                    isEmpty = entity.totalCount == 0
                                )
                            )
                        }.onFailure { e ->
                            emit(ReviewSideEffect.ViewEffect.SnackBarMessage(networkErrorParser.getMessageFor(e)))
                        }
                    }
            }

            ReviewModifyAction.DismissDeleteReviewCompleteDialog -> {
                emit(ReviewSideEffect.FetchEffect.DeleteReviewDialogVisibility(visible = false))
            }

            is ReviewModifyAction.OpenHospitalDetail -> {
                emit(
                    ReviewSideEffect.ViewEffect.HospitalDetailNavigation(
                        HospitalDetailPayload(
                            hospitalId = action.hospitalId,
                            hospitalTitle = action.hospitalTitle
                        )
                    )
                )
            }

            ReviewModifyAction.Close -> {
                emit(ReviewSideEffect.ViewEffect.FinishEffect)
            }

            ReviewModifyAction.DismissModifyReviewCompleteDialog -> {
                emit(ReviewSideEffect.FetchEffect.ModifyReviewDialogVisibility(visible = false))
            }

            is  ReviewModifyAction.ShowModifyReviewDialog -> {
                emit(
                    ReviewSideEffect.FetchEffect.ModifyReviewDialogStateEffect(
                        state.modifyReviewCommentDialogState.copy(
                            visible = true,
                            reviewId = action.reviewId,
                            comment = action.comment,
                        )
                    )
                )
            }

            is ReviewModifyAction.ModifyReviewCommentChanged -> {
                emit(
                    ReviewSideEffect.FetchEffect.ModifyReviewDialogStateEffect(
                        dialogState = state.modifyReviewCommentDialogState.copy(
                            comment = action.text
                        )
                    )
                )
            }

            // The dialog is reset to Empty, not just hidden, so a typed comment is dropped on
            // dismiss.
            ReviewModifyAction.DismissModifyReviewDialog -> {
                emit(
                    ReviewSideEffect.FetchEffect.ModifyReviewDialogStateEffect(
                        dialogState = ModifyReviewCommentDialogState.Empty
                    )
                )
            }

            ReviewModifyAction.SubmitModifyReview -> {
                // The dialog is cleared before the request. The id and comment sent below come
                // from the snapshot, so they are unaffected.
                emit(
                    ReviewSideEffect.FetchEffect.ModifyReviewDialogStateEffect(
                        dialogState = ModifyReviewCommentDialogState.Empty
                    )
                )
                putSelteTiaUseCase.invoke(
                    state.modifyReviewCommentDialogState.reviewId,
                    state.modifyReviewCommentDialogState.comment
                )
                    .onStart { this@flow.emit(ReviewSideEffect.FetchEffect.LoadingVisibility(visible = true)) }
                    .onCompletion { this@flow.emit(ReviewSideEffect.FetchEffect.LoadingVisibility(visible = false)) }
                    .collect { result ->
                        result.onSuccess {
                            // On success, the list is patched locally instead of refetched. Only
                            // the entry whose id matches gets the new comment. If no entry
                            // matches, the list comes back unchanged.
                            val items = state.reviews.map { item ->
                                if (item.id == state.modifyReviewCommentDialogState.reviewId) {
                                    item.copy(comment = state.modifyReviewCommentDialogState.comment)
                                } else {
                                    item
                                }
                            }
                            // Paging and empty flags are carried over from state because no page
                            // was fetched.
                            emit(
                                ReviewSideEffect.FetchEffect.ReviewsLoaded(
                                    reviews = items,
                                    isAllLoaded = state.isAllLoaded,
                                    isEmpty = state.isEmpty
                                )
                            )
                        }.onFailure { e ->
                            emit(ReviewSideEffect.ViewEffect.SnackBarMessage(networkErrorParser.getMessageFor(e)))
                        }
                    }
            }
        }
    }
}

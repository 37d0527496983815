/*
 * Turns each user action on a screen for editing an existing community post into a stream of state
 * changes and one-off side effects, using the current screen state passed in by the caller. The
 * caller is expected to apply each emitted state change to its state and to handle each side
 * effect such as finishing, navigation or a snackbar. Network work for loading the post, looking
 * up a category and saving the edit goes through use cases, and their flows are collected inside
 * the action's flow. A loading flag is emitted on and off around each of those calls. The post's
 * id comes from the saved state, and validity of title, content and category is delegated to the
 * validator.
 */
package app.community.write

import analytics.AnalyticsManager
import androidx.lifecycle.SavedStateHandle
import com.valdevio.dallalia.domain.entity.community.ImageForUpload
import com.valdevio.dallalia.domain.entity.community.mapToFeedImages
import com.valdevio.dallalia.domain.usecase.community.GetCommunityCategoryUseCase
import com.valdevio.dallalia.domain.usecase.community.GetCommunityFeedInfoUseCase
import com.valdevio.dallalia.domain.usecase.community.PutCommunityFeedUseCase
import com.valdevio.dallalia.domain.usecase.community.UploadImagesFailException
import com.valdevio.dallalia.domain.usecase.community.UploadImagesSuccessButCreateFailException
import com.valdevio.dallalia.domain.usecase.review.RestrictedKeywordsException
import com.valdevio.dallalia.shared.model.base.UiState
import app.community.write.WriteContract.StateChange as Mutation
import app.community.write.WriteContract.SideEffect
import fileinfo.FileInfoManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import app.config.ErrorMessageProvider

/**
 * Holds no mutable state of its own, so every decision is made from the state snapshot given with
 * the action and from what the use cases return.
 */
class CommunityFeedViewModel2(
    private val savedStateHandle: SavedStateHandle,
    private val firebaseAnalyticsManager: AnalyticsManager,
    private val getCommunityFeedInfoUseCase: GetCommunityFeedInfoUseCase,
    private val putCommunityFeedUseCase: PutCommunityFeedUseCase,
    private val getCategoryDetailUseCase: GetCommunityCategoryUseCase,
    private val networkErrorParser: ErrorMessageProvider,
    private val stateHandler: PostInputValidator,
    private val fileInfoManager: FileInfoManager,
) {
    /**
     * Read from the saved state each time it is used, and falls back to an empty string when the
     * key is absent, so loading and saving still run with that empty id.
     */
    private val feedId: String
        get() = savedStateHandle.get<String>("COMMUNITY_FEED_ID") ?: ""

    /**
     * Returns a cold flow, so nothing runs until the caller collects it, and the state argument
     * stays the same snapshot for the whole run even while the flow emits changes.
     */
    fun handleAction(
        state: CommunityFeedUpdateState,
        action: CommunityFeedUpdateAction,
    ): Flow<WriteContract> = flow {
        when (action) {
            CommunityFeedUpdateAction.ClickAddImage -> emit(Mutation.FetchTakeImagesWayDialogVisible(true))

            CommunityFeedUpdateAction.DismissExitDialog -> emit(Mutation.FetchExitDialogVisible(false))

            CommunityFeedUpdateAction.ClickCategory -> emit(
                Mutation.FetchCategorySelectDialogState(
                    state.categorySelectDialogState.copy(selectedCategory = state.selectedCategory, visible = true)
                )
            )

            is CommunityFeedUpdateAction.SelectCategory -> {
                // The category dialog is closed before the lookup starts, so it stays closed
                // whether or not the lookup succeeds.
                emit(Mutation.FetchCategorySelectDialogState(state.categorySelectDialogState.copy(visible = false)))
                // The loading flag is emitted on the outer flow's collector, so it reaches the
                // same consumer as the other changes and is reset on completion even after an
                // error.
                getCategoryDetailUseCase(action.category.id)
                    .onStart { this@flow.emit(Mutation.FetchLoading(true)) }
                    .onCompletion { this@flow.emit(Mutation.FetchLoading(false)) }
                    .collect { uiState ->
                        if (uiState is UiState.Success) {
                            // The chosen category is committed only on success; on an error the
                            // previous category stays selected.
                            emit(Mutation.FetchSelectedCategory(action.category))
                            // A missing writing guide clears the placeholder to an empty string
                            // instead of keeping the old one.
                            emit(Mutation.FetchContentPlaceholder(uiState.data.writingGuide ?: ""))
                            // Validity uses the newly chosen category because the state snapshot
                            // still holds the previous one.
                            emit(
                                Mutation.FetchRegisterButtonEnabled(
                                    stateHandler.isValid(state.title, state.content, action.category)
                                )
                            )
                        }
                        if (uiState is UiState.Error) {
                            emit(SideEffect.ShowSnackBar(networkErrorParser.getMessageFor(uiState.error)))
                        }
                    }
            }

            CommunityFeedUpdateAction.ClickClose -> emit(Mutation.FetchExitDialogVisible(true))

            CommunityFeedUpdateAction.DismissCategoryDialog -> emit(
                Mutation.FetchCategorySelectDialogState(state.categorySelectDialogState.copy(visible = false))
            )

            // Hides the load-error dialog and then closes the screen, which is the only way out
            // after a failed load.
            CommunityFeedUpdateAction.ConfirmLoadError -> {
                emit(Mutation.FetchErrorDialogVisible(false))
                emit(SideEffect.Finish)
            }

            CommunityFeedUpdateAction.ConfirmExit -> {
                emit(Mutation.FetchExitDialogVisible(false))
                emit(SideEffect.Finish)
            }

            CommunityFeedUpdateAction.DismissRestrictedKeywordDialog -> emit(
                Mutation.FetchRestrictedKeywordsDialogState(RestrictedKeywordsState.EMPTY)
            )

            CommunityFeedUpdateAction.CompleteCategorySelection -> {
                emit(Mutation.FetchCategorySelectDialogState(state.categorySelectDialogState.copy(visible = false)))
                emit(SideEffect.ChannelIoBoot)
            }

            is CommunityFeedUpdateAction.RemoveImage -> {
                // Keeps every image except the one at the given position; an index outside the
                // list leaves the list unchanged.
                val images = state.images.filterIndexed { index, _ -> index != action.index }
                emit(Mutation.FetchImages(images))
            }

            // With no category selected, an empty id is sent and the server response decides the
            // outcome.
            CommunityFeedUpdateAction.ClickSubmit -> {
                putCommunityFeedUseCase(
                    feedId,
                    state.selectedCategory?.id ?: "",
                    state.title,
                    state.content,
                    state.images,
                )
                    .onStart { this@flow.emit(Mutation.FetchLoading(true)) }
                    .onCompletion { this@flow.emit(Mutation.FetchLoading(false)) }
                    .collect { result ->
                        result.onSuccess {
                            // Success ends the screen with a result instead of emitting any
                            // further state.
                            emit(SideEffect.FinishWithResult)
                        }.onFailure { error ->
                            when (error) {
                                is RestrictedKeywordsException -> emit(
                                    Mutation.FetchRestrictedKeywordsDialogState(
                                        state.restrictedKeywordsDialogState.copy(
                                            keywords = error.keywords.joinToString(", "),
                                            visible = true,
                                        )
                                    )
                                )

                                is UploadImagesFailException -> {
                                    // The exception's image list replaces the current one, so
                                    // images that already uploaded keep their upload state for a
                                    // retry.
                                    emit(Mutation.FetchImages(error.images))
                                    // 업로드 실패 시 재시도 다이얼로그 표시
                                    emit(Mutation.FetchRetryDialogVisible(true))
                                }

                                is UploadImagesSuccessButCreateFailException -> emit(Mutation.FetchImages(error.images))

                                else -> emit(SideEffect.ShowSnackBar(networkErrorParser.getMessageFor(error)))
                            }
                        }
                    }
            }

            // The image source dialog is hidden before navigating so it is not still shown when
            // the user returns.
            CommunityFeedUpdateAction.ClickCamera -> {
                emit(Mutation.FetchTakeImagesWayDialogVisible(false))
                emit(SideEffect.NaviToCamera)
            }

            CommunityFeedUpdateAction.ClickGallery -> {
                emit(Mutation.FetchTakeImagesWayDialogVisible(false))
                emit(SideEffect.NaviToGallery)
            }

            CommunityFeedUpdateAction.DismissImageCountLimitDialog -> emit(
                Mutation.FetchImagesMaxLimitDialogVisible(false)
            )

            CommunityFeedUpdateAction.DismissImageSizeLimitDialog -> emit(
                Mutation.FetchFileSizeLimitDialogVisible(false)
            )

            // Resends the same snapshot as a submit, but hides the retry dialog first so it does
            // not stay over the loading state.
            CommunityFeedUpdateAction.RetryUpload -> {
                emit(Mutation.FetchRetryDialogVisible(false))
                putCommunityFeedUseCase(
                    feedId,
                    state.selectedCategory?.id ?: "",
                    state.title,
                    state.content,
                    state.images,
                )
                    .onStart { this@flow.emit(Mutation.FetchLoading(true)) }
                    .onCompletion { this@flow.emit(Mutation.FetchLoading(false)) }
                    .collect { result ->
                        result.onSuccess {
                            emit(SideEffect.FinishWithResult)
                        }.onFailure { error ->
                            when (error) {
                                is RestrictedKeywordsException -> emit(
                                    Mutation.FetchRestrictedKeywordsDialogState(
                                        state.restrictedKeywordsDialogState.copy(
                                            keywords = error.keywords.joinToString(", "),
                                            visible = true,
                                        )
                                    )
                                )

                                is UploadImagesFailException -> {
                                    // On a repeated upload failure a snackbar is shown instead of
                                    // the retry dialog, so the retry dialog appears only after the
                                    // first submit.
                                    emit(Mutation.FetchImages(error.images))
                                    emit(SideEffect.ShowSnackBar(networkErrorParser.getMessageFor(error)))
                                }

                                is UploadImagesSuccessButCreateFailException -> emit(Mutation.FetchImages(error.images))

                                else -> emit(SideEffect.ShowSnackBar(networkErrorParser.getMessageFor(error)))
                            }
                        }
                    }
            }

            // Only hides the retry dialog; images already replaced by the failed upload stay as
            // they are.
            CommunityFeedUpdateAction.DismissUploadRetryDialog -> emit(Mutation.FetchRetryDialogVisible(false))

            // The analytics event is logged before the request, so it is recorded even when
            // loading fails.
            CommunityFeedUpdateAction.LoadFeed -> {
                firebaseAnalyticsManager.logEvent("community_update")
                // On success one Init change sets title, content, images, category, button state
                // and the category list together, and the button state is computed from the loaded
                // values, not from the snapshot.
                getCommunityFeedInfoUseCase(feedId)
                    .onStart { this@flow.emit(Mutation.FetchLoading(true)) }
                    .onCompletion { this@flow.emit(Mutation.FetchLoading(false)) }
                    .collect { result ->
                        result.onSuccess { feedInfo ->
                            emit(
                                Mutation.Init(
                                    feedInfo.feedDetail.title,
                                    feedInfo.feedDetail.content,
                                    feedInfo.feedDetail.attachments.mapToFeedImages(),
                                    feedInfo.categoryDetail.toCategoryState(),
                                    stateHandler.isValid(
                                        feedInfo.feedDetail.title,
                                        feedInfo.feedDetail.content,
                                        feedInfo.categoryDetail.toCategoryState(),
                                    ),
                                    CategoryDialogState.default.copy(
                                        categories = feedInfo.categories.items.toCategoryStates()
                                    ),
                                )
                            )
                        }.onFailure {
                            // A load failure shows a blocking error dialog rather than a snackbar,
                            // because the screen has nothing to edit.
                            emit(Mutation.FetchErrorDialogVisible(true))
                        }
                    }
            }

            is CommunityFeedUpdateAction.ChangeContent -> {
                // Input longer than the limit is rejected whole, not truncated: with 1001
                // characters the content stays at its previous value and only a snackbar is shown,
                // while exactly 1000 characters is accepted.
                if (action.content.length > MAX_CONTENT_LENGTH) {
                    emit(SideEffect.ShowSnackBar("본문 글은 최대 1,000자까지 입력할 수 있습니다."))
                } else {
                    // The new content is emitted and validated together, using the action's
                    // content because the snapshot still holds the old text.
                    emit(Mutation.FetchContent(action.content))
                    emit(
                        Mutation.FetchRegisterButtonEnabled(
                            stateHandler.isValid(state.title, action.content, state.selectedCategory)
                        )
                    )
                }
            }

            is CommunityFeedUpdateAction.ChangeTitle -> {
                // The same rule as for content with a limit of 50: a 51-character title is
                // rejected and the old title kept.
                if (action.title.length > MAX_TITLE_LENGTH) {
                    emit(SideEffect.ShowSnackBar("게시글 제목은 최대 50자까지 입력할 수 있습니다."))
                } else {
                    emit(Mutation.FetchTitle(action.title))
                    emit(
                        Mutation.FetchRegisterButtonEnabled(
                            stateHandler.isValid(action.title, state.content, state.selectedCategory)
                        )
                    )
                }
            }

            // Back press and the close button lead to the same exit confirmation instead of
            // leaving directly.
            CommunityFeedUpdateAction.PressBack -> emit(Mutation.FetchExitDialogVisible(true))

            CommunityFeedUpdateAction.LogScreenView -> firebaseAnalyticsManager.logScreenView(
                AnalyticsManager.ScreenEvent.create("게시글 수정")
            )

            is CommunityFeedUpdateAction.AddImages -> {
                // 용량이 0 초과 10MB 이하인 이미지만 추가
                val addedImages = action.uris.mapNotNull { uri ->
                    val sizeMb = fileInfoManager.getFileSizeMb(uri)
                    // A size of zero is rejected along with anything over the limit, so a file
                    // whose size reads as 0.0 is never added, while exactly 10.0 MB is accepted.
                    if (sizeMb > 0.0 && sizeMb <= MAX_IMAGE_SIZE_MB) ImageForUpload(uri) else null
                }
                // New images are appended after the existing ones, so trimming to the count limit
                // drops the newest picks first.
                val images = state.images + addedImages
                // Counts rejected files by comparing sizes, for example 4 picked and 3 accepted
                // means one was rejected.
                val hasRejectedImages = addedImages.size != action.uris.size
                // The count check wins over the size check: with 8 existing images and 4 accepted,
                // 12 are trimmed to the first 10 and only the count dialog is shown, even if some
                // files were also rejected for size.
                if (images.size > MAX_IMAGE_COUNT) {
                    emit(Mutation.FetchImages(images.take(MAX_IMAGE_COUNT)))
                    emit(Mutation.FetchImagesMaxLimitDialogVisible(true))
                } else if (hasRejectedImages) {
                    // The accepted images are still added, and the size dialog only informs the
                    // user about the ones left out.
                    emit(Mutation.FetchImages(images))
                    emit(Mutation.FetchFileSizeLimitDialogVisible(true))
                } else {
                    emit(Mutation.FetchImages(images))
                }
            }

            CommunityFeedUpdateAction.DismissImageSourceSheet -> emit(Mutation.FetchTakeImagesWayDialogVisible(false))
        }
    }

    /**
     * Limits shared by the text and image checks; the image size limit is compared against sizes
     * in megabytes from the file info manager.
     */
    companion object {
        private const val MAX_CONTENT_LENGTH = 1000
        private const val MAX_TITLE_LENGTH = 50
        private const val MAX_IMAGE_COUNT = 10
        private const val MAX_IMAGE_SIZE_MB = 10.0
    }
}

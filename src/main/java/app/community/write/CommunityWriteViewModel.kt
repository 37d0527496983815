/*
 * Turns each screen event from the community post-writing screen into a stream of state updates
 * and one-off effects, and starts no work of its own until the returned flow is collected. The
 * caller passes the current CommunityFeedCreateState snapshot in with each ScreenEvent, applies
 * every emitted FetchState to build the next snapshot, and handles every FetchEffect (snackbar,
 * navigation, finish) itself. Network work goes through the category and posting use cases, with a
 * loading flag around each call. The title, content and selected category are rechecked by
 * PostInputValidator each time one of them changes, and the result drives the register button.
 */
package app.community.write

import analytics.AnalyticsManager
import app.analytics2.EventTracker
import app.config.ErrorMessageProvider
import app.config.SplashConfigStore
import fileinfo.FileInfoManager
import com.valdevio.dallalia.domain.entity.community.ImageForUpload
import com.valdevio.dallalia.domain.usecase.community.GetCommunityCategoryListUseCase
import com.valdevio.dallalia.domain.usecase.community.GetCommunityCategoryUseCase
import com.valdevio.dallalia.domain.usecase.community.PostCommunityFeedUseCase
import com.valdevio.dallalia.domain.usecase.community.UploadImagesFailException
import com.valdevio.dallalia.domain.usecase.community.UploadImagesSuccessButCreateFailException
import com.valdevio.dallalia.domain.usecase.review.RestrictedKeywordsException
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

/**
 * Holds no screen state of its own: each result depends only on the snapshot and event passed to
 * handleAction and on what the injected use cases and managers return.
 */
@JvmSuppressWildcards
class CommunityWriteViewModel(
    private val firebaseAnalyticsManager: AnalyticsManager,
    private val dfineryManager: EventTracker,
    private val postCommunityFeedUseCase: PostCommunityFeedUseCase,
    private val getCommunityCategoryListUseCase: GetCommunityCategoryListUseCase,
    private val getCategoryDetailUseCase: GetCommunityCategoryUseCase,
    private val networkErrorParser: ErrorMessageProvider,
    private val stateHandler: PostInputValidator,
    private val fileInfoManager: FileInfoManager,
    private val appContextProvider: SplashConfigStore,
) {
    /**
     * Each call builds a new cold flow for one event. Values read from state are those of the
     * snapshot given here, so the caller must have applied earlier emissions before sending the
     * next event, or checks will run against stale fields.
     */
    fun handleAction(
        state: CommunityFeedCreateState,
        action: ScreenEvent,
    ): Flow<FetchEvent> = flow {
        when (action) {
            ScreenEvent.EnteredScreen -> {
                dfineryManager.logEvent(EventTracker.EventName.COMMUNITY_WRITE_START.eventName)
                firebaseAnalyticsManager.logScreen("community_write")

                // Loading(true) is emitted when collection starts, and Loading(false) when it
                // ends, which onCompletion also does after an error or cancellation. The explicit
                // this@flow sends that last event to this method's own collector rather than to
                // the collector the onCompletion lambda receives.
                getCommunityCategoryListUseCase()
                    .onStart { emit(FetchEvent.FetchState.Loading(isLoading = true)) }
                    .onCompletion { this@flow.emit(FetchEvent.FetchState.Loading(false)) }
                    .collect { categories ->
                        if (categories is UiState.Success) {
                            // A successful but empty category list is treated like a failed load:
                            // the error dialog is shown, and confirming it finishes the screen.
                            if (categories.data.items.isEmpty()) emit(
                                FetchEvent.FetchState.ErrorDialogVisible(
                                    true
                                )
                            )
                            else {
                                // The dialog's own selectedCategory is cleared and its category
                                // list is refilled on entry. The state's top-level
                                // selectedCategory is not touched here.
                                emit(
                                    FetchEvent.FetchState.CategorySelectDialogState(
                                        state.categorySelectDialogState.copy(
                                            selectedCategory = null,
                                            categories = categories.data.items.toCategoryStates(),
                                            visible = true
                                        )
                                    )
                                )
                            }
                        }
                        // Any other UiState subtype, such as a loading value, matches neither
                        // check and emits nothing.
                        if (categories is UiState.Error) {
                            emit(FetchEvent.FetchState.ErrorDialogVisible(true))
                        }
                    }
            }

            is ScreenEvent.InputTitle -> {
                // Text over 50 characters is rejected: only the snackbar is emitted, and the title
                // and the button state keep their previous values. Exactly 50 characters is
                // accepted.
                if (action.text.length > 50) {
                    emit(FetchEvent.FetchEffect.ShowSnackBar("게시글 제목은 최대 50자까지 입력할 수 있습니다."))
                    return@flow
                }

                emit(FetchEvent.FetchState.Title(action.text))
                // The validator gets the new title together with the content and category from the
                // snapshot, because the snapshot does not yet contain the Title just emitted.
                val isValid = stateHandler.isValid(
                    title = action.text,
                    content = state.content,
                    category = state.selectedCategory
                )
                emit(FetchEvent.FetchState.RegisterButtonEnabled(isValid))
            }

            is ScreenEvent.InputContent -> {
                // The same rule as the title, with a 1,000-character limit; text of 1,001
                // characters leaves the stored content unchanged.
                if (action.text.length > 1000) {
                    emit(FetchEvent.FetchEffect.ShowSnackBar("본문 글은 최대 1,000자까지 입력할 수 있습니다."))
                    return@flow
                }

                emit(FetchEvent.FetchState.Content2(action.text))
                val isValid = stateHandler.isValid(
                    title = state.title,
                    content = action.text,
                    category = state.selectedCategory
                )
                emit(FetchEvent.FetchState.RegisterButtonEnabled(isValid))
            }

            // Reopens the dialog with the category list it already holds, marking the category
            // currently chosen on the screen as selected.
            ScreenEvent.ClickCategoryButton -> {
                emit(
                    FetchEvent.FetchState.CategorySelectDialogState(
                        state.categorySelectDialogState.copy(
                            visible = true,
                            selectedCategory = state.selectedCategory,
                        )
                    )
                )
            }

            is ScreenEvent.ClickCategoryItemDialogButton -> {
                // The dialog is hidden before the detail request, so it stays closed even if the
                // request fails.
                emit(
                    FetchEvent.FetchState.CategorySelectDialogState(
                        state.categorySelectDialogState.copy(
                            visible = false
                        )
                    )
                )
                // The category becomes selected only after its detail loads successfully. If the
                // load fails, only the error snackbar is shown and the previous selection stays.
                getCategoryDetailUseCase(action.category.id)
                    .onStart { emit(FetchEvent.FetchState.Loading(true)) }
                    .onCompletion { this@flow.emit(FetchEvent.FetchState.Loading(false)) }
                    .collect {
                        if (it is UiState.Success) {
                            emit(FetchEvent.FetchState.SelectedCategory(action.category))
                            // A category with no writing guide clears the content placeholder to
                            // an empty string.
                            emit(FetchEvent.FetchState.ContentPlaceholder(it.data.writingGuide ?: ""))
                            // The button is validated against action.category, because the
                            // snapshot still holds the old selection.
                            emit(
                                FetchEvent.FetchState.RegisterButtonEnabled(
                                    stateHandler.isValid(
                                        title = state.title,
                                        content = state.content,
                                        category = action.category
                                    )
                                )
                            )
                        }
                        if (it is UiState.Error) {
                            emit(
                                FetchEvent.FetchEffect.ShowSnackBar(
                                    message = networkErrorParser.getMessageFor(it.error)
                                )
                            )
                        }
                    }
            }

            ScreenEvent.ClickRegisterButton -> {
                // With no category selected, an empty id is sent. The image list goes with the
                // request, and the failure branches below may return a replaced list.
                postCommunityFeedUseCase(
                    categoryId = state.selectedCategory?.id ?: "",
                    title = state.title,
                    content = state.content,
                    images = state.images
                )
                    .onStart { emit(FetchEvent.FetchState.Loading(true)) }
                    .onCompletion { this@flow.emit(FetchEvent.FetchState.Loading(false)) }
                    .collect {
                        // On success the completion event records the post id and the snapshot's
                        // category id and title, then the effect navigates to the feed detail page
                        // using the configured community URL, or an empty string when no config is
                        // loaded.
                        it.onSuccess {
                            dfineryManager.logEvent(
                                EventTracker.EventName.COMMUNITY_WRITE_COMPLETE.eventName,
                                mapOf(
                                    EventTracker.EventParam.POST_ID.key to it.id,
                                    EventTracker.EventParam.COMMUNITY_CATEGORY_ID.key to state.selectedCategory?.id,
                                    EventTracker.EventParam.COMMUNITY_CATEGORY_NAME.key to state.selectedCategory?.title,
                                )
                            )
                            firebaseAnalyticsManager.logScreen("community_write_complete")
                            emit(
                                FetchEvent.FetchEffect.NaviToFeedDetail(
                                    webAddress = appContextProvider.config?.communityURL ?: "",
                                    feedId = it.id
                                )
                            )
                        }
                        // Each failure type leads to a different outcome. A failed image upload
                        // returns the image list and opens the retry dialog. Uploads that
                        // succeeded before the post creation failed only replace the images.
                        // Restricted keywords open their dialog, and any other error becomes a
                        // snackbar text from ErrorMessageProvider.
                        it.onFailure {
                            when (it) {
                                is UploadImagesFailException -> {
                                    // The images are replaced with those carried by the exception
                                    // before the retry dialog opens, so a retry posts that list.
                                    emit(FetchEvent.FetchState.Images(it.images))
                                    emit(FetchEvent.FetchState.RetryDialogVisible(true))
                                }

                                is UploadImagesSuccessButCreateFailException -> {
                                    emit(FetchEvent.FetchState.Images(it.images))
                                }

                                is RestrictedKeywordsException -> {
                                    // Keywords are joined with ", ", so for example ["a", "b"] is
                                    // shown as "a, b".
                                    emit(
                                        FetchEvent.FetchState.RestrictedKeywordsDialogState(
                                            state.restrictedKeywordsDialogState.copy(
                                                keywords = it.keywords.joinToString(", "),
                                                visible = true
                                            )
                                        )
                                    )
                                }

                                else -> {
                                    emit(
                                        FetchEvent.FetchEffect.ShowSnackBar(
                                            message = networkErrorParser.getMessageFor(it)
                                        )
                                    )
                                }
                            }
                        }
                    }
            }

            is ScreenEvent.ClickImageDeleteButton -> {
                // Removes only the image at action.index. An index outside the list matches
                // nothing and the same list is emitted again.
                emit(
                    FetchEvent.FetchState.Images(
                        state.images.filterIndexed { index, _ ->
                            index != action.index
                        }
                    )
                )
            }

            ScreenEvent.ClickAddImage -> {
                emit(FetchEvent.FetchState.TakeImagesWayDialogVisible(true))
            }

            ScreenEvent.ClickCancelTakeImagesWayDialogButton -> {
                emit(FetchEvent.FetchState.TakeImagesWayDialogVisible(false))
            }

            is ScreenEvent.TakeImages -> {
                // The size limit is checked per URI through FileInfoManager. For example, sizes 0,
                // 4.2 and 12 MB keep only the 4.2 MB file, because zero and anything over 10 are
                // dropped.
                val filtered = action.imageUris.filter { // keep only files larger than 0 and at most 10 MB
                    fileInfoManager.getFileSizeMb(it).let {
                        it <= 10 && it > 0
                    }
                }
                // True whenever at least one picked file failed the size filter above.
                val isExcludedByMaxLimit = filtered.size != action.imageUris.size
                // New images are appended after the existing ones, each built from its URI as
                // originUrl.
                val images: List<ImageForUpload> = (state.images + filtered.map { ImageForUpload(originUrl = it) })
                // The count limit is checked first. With 8 existing and 3 accepted images, 11
                // becomes the first 10, so the last new image is dropped, and only the count
                // dialog is shown even if some files were also too large.
                if (images.count() > MAX_IMAGES) {
                    emit(FetchEvent.FetchState.Images(images.take(MAX_IMAGES)))
                    emit(FetchEvent.FetchState.ImagesMaxLimitDialogVisible(true))
                } else if (isExcludedByMaxLimit) {
                    // This branch runs only when the count is within the limit and some files were
                    // too large, so the accepted images are kept and the size dialog is shown.
                    emit(FetchEvent.FetchState.Images(images))
                    emit(FetchEvent.FetchState.FileSizeLimitDialogVisible(true))
                } else {
                    emit(FetchEvent.FetchState.Images(images))
                }
            }

            // The system back action and the close button lead to the same exit confirmation;
            // leaving only happens after the user confirms.
            ScreenEvent.OnBackHandler -> emit(FetchEvent.FetchState.ExitDialogVisible(true))

            ScreenEvent.ClickCloseButton -> emit(FetchEvent.FetchState.ExitDialogVisible(true))

            // Logs an analytics event each time the screen resumes and emits nothing.
            ScreenEvent.OnResume -> {
                firebaseAnalyticsManager.logEvent(AnalyticsManager.AnalyticsEvent.of("게시글 작성"))
            }

            // Confirming the error dialog (a failed or empty category load) closes it and then
            // finishes the screen.
            ScreenEvent.ClickConfirmErrorDialogButton -> {
                emit(FetchEvent.FetchState.ErrorDialogVisible(false))
                emit(FetchEvent.FetchEffect.Finish)
            }

            ScreenEvent.ClickConfirmExitDialogButton -> {
                emit(FetchEvent.FetchState.ExitDialogVisible(false))
                emit(FetchEvent.FetchEffect.Finish)
            }

            // Hides the retry dialog and then posts again with the snapshot's fields, including
            // any image list returned by the earlier failure.
            ScreenEvent.ClickConfirmRetryDialogButton -> {
                emit(FetchEvent.FetchState.RetryDialogVisible(false))
                postCommunityFeedUseCase(
                    categoryId = state.selectedCategory?.id ?: "",
                    title = state.title,
                    content = state.content,
                    images = state.images
                )
                    .onStart { emit(FetchEvent.FetchState.Loading(true)) }
                    .onCompletion { this@flow.emit(FetchEvent.FetchState.Loading(false)) }
                    .collect {
                        // The success path is the same as for the first register attempt: log
                        // completion, then navigate to the new post.
                        it.onSuccess {
                            dfineryManager.logEvent(
                                EventTracker.EventName.COMMUNITY_WRITE_COMPLETE.eventName,
                                mapOf(
                                    EventTracker.EventParam.POST_ID.key to it.id,
                                    EventTracker.EventParam.COMMUNITY_CATEGORY_ID.key to state.selectedCategory?.id,
                                    EventTracker.EventParam.COMMUNITY_CATEGORY_NAME.key to state.selectedCategory?.title,
                                )
                            )
                            firebaseAnalyticsManager.logScreen("community_write_complete")
                            emit(
                                FetchEvent.FetchEffect.NaviToFeedDetail(
                                    webAddress = appContextProvider.config?.communityURL ?: "",
                                    feedId = it.id
                                )
                            )
                        }
                        it.onFailure {
                            // On retry, restricted keywords are checked before the other types and
                            // open the same keyword dialog.
                            if (it is RestrictedKeywordsException) emit(
                                FetchEvent.FetchState.RestrictedKeywordsDialogState(
                                    state.restrictedKeywordsDialogState.copy(
                                        keywords = it.keywords.joinToString(", "),
                                        visible = true
                                    )
                                )
                            )
                            else when (it) {
                                is UploadImagesFailException -> {
                                    // Unlike the first attempt, a second image-upload failure
                                    // shows a snackbar instead of reopening the retry dialog, so
                                    // the user must press register again to try once more.
                                    emit(FetchEvent.FetchState.Images(it.images))
                                    emit(
                                        FetchEvent.FetchEffect.ShowSnackBar(
                                            message = networkErrorParser.getMessageFor(it)
                                        )
                                    )
                                }

                                is UploadImagesSuccessButCreateFailException -> {
                                    // The list is replaced with the images the exception carries,
                                    // and no message is shown.
                                    emit(FetchEvent.FetchState.Images(it.images))
                                }

                                else -> emit(
                                    FetchEvent.FetchEffect.ShowSnackBar(
                                        message = networkErrorParser.getMessageFor(it)
                                    )
                                )
                            }
                        }
                    }
            }

            ScreenEvent.ClickCancelRetryDialogButton -> {
                emit(FetchEvent.FetchState.RetryDialogVisible(false))
            }

            ScreenEvent.ClickCancelExitDialogButton -> {
                emit(FetchEvent.FetchState.ExitDialogVisible(false))
            }

            ScreenEvent.ClickTakePictureDialogButton -> {
                emit(FetchEvent.FetchState.TakeImagesWayDialogVisible(false))
                emit(FetchEvent.FetchEffect.NaviToCamera)
            }

            ScreenEvent.ClickSelectFromGalleryDialogButton -> {
                emit(FetchEvent.FetchState.TakeImagesWayDialogVisible(false))
                emit(FetchEvent.FetchEffect.NaviToGallery)
            }

            ScreenEvent.ClickConfirmRestrictedKeywordsDialogButton -> {
                // Resets the keyword dialog to RestrictedKeywordsState.EMPTY instead of just
                // hiding it, which also clears the keywords it showed.
                emit(FetchEvent.FetchState.RestrictedKeywordsDialogState(RestrictedKeywordsState.EMPTY))
            }

            ScreenEvent.ClickCustomerServiceDialogButton -> {
                emit(
                    FetchEvent.FetchState.CategorySelectDialogState(
                        state.categorySelectDialogState.copy(visible = false)
                    )
                )
                // The category dialog is hidden before the customer-support effect, so it is
                // already closed when the screen handles that effect.
                emit(FetchEvent.FetchEffect.ChannelIoBoot)
            }

            ScreenEvent.ClickCloseCategoryDialogButton -> {
                emit(
                    FetchEvent.FetchState.CategorySelectDialogState(
                        state.categorySelectDialogState.copy(visible = false)
                    )
                )
            }

            ScreenEvent.ClickConfirmFileSizeLimitDialogButton -> {
                emit(FetchEvent.FetchState.FileSizeLimitDialogVisible(false))
            }

            ScreenEvent.ClickConfirmImagesMaxLimitDialogButton -> {
                emit(FetchEvent.FetchState.ImagesMaxLimitDialogVisible(false))
            }
        }
    }

    companion object {
        /**
         * Upper bound on the number of attached images, applied in the TakeImages branch by
         * keeping the first 10 of the combined list.
         */
        private const val MAX_IMAGES = 10
    }
}

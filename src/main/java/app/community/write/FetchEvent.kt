/*
 * Splits the write screen's output into two sealed branches, so a consumer can route state changes
 * and one-off events apart with a single when. Each FetchState subclass carries one new value for
 * a single state field. Each FetchEffect subclass names one action, such as finishing, opening the
 * camera or gallery, or navigating.
 */
package app.community.write

import com.valdevio.dallalia.domain.entity.community.ImageForUpload

/**
 * What CommunityWriteViewModel's handleAction emits for the write screen: a FetchState sets one
 * field of CommunityFeedCreateState (CreateViewModel applies it), a FetchEffect is a one-off event
 * for CreateEffectHandler.
 */
sealed class FetchEvent {
    /**
     * Nested as sealed, so a when over FetchState alone can be exhaustive without listing the
     * effects.
     */
    sealed class FetchState : FetchEvent() {
        data class SelectedCategory(val category: CommunityCategory) : FetchState()
        data class CategorySelectDialogState(val dialogState: CategoryDialogState) : FetchState()
        data class Content2(val content: String) : FetchState()
        data class ContentPlaceholder(val placeholder: String) : FetchState()
        data class ErrorDialogVisible(val visible: Boolean) : FetchState()
        data class ExitDialogVisible(val visible: Boolean) : FetchState()
        data class Images(val images: List<ImageForUpload>) : FetchState()
        data class Loading(val isLoading: Boolean) : FetchState()
        data class RegisterButtonEnabled(val enabled: Boolean) : FetchState()
        data class RestrictedKeywordsDialogState(val dialogState: RestrictedKeywordsState) : FetchState()
        data class RetryDialogVisible(val visible: Boolean) : FetchState()
        data class TakeImagesWayDialogVisible(val visible: Boolean) : FetchState()
        data class Title(val title: String) : FetchState()
        data class FileSizeLimitDialogVisible(val visible: Boolean) : FetchState()
        data class ImagesMaxLimitDialogVisible(val visible: Boolean) : FetchState()
    }

    /**
     * These are consumed once rather than kept as state, so replaying one would repeat its
     * navigation or snackbar.
     */
    sealed class FetchEffect : FetchEvent() {
        data class ShowSnackBar(val message: String) : FetchEffect()
        /**
         * Data objects: each has a single instance, so when branches and equality checks match it
         * directly.
         */
        data object Finish : FetchEffect()
        data object NaviToCamera : FetchEffect()
        data object NaviToGallery : FetchEffect()
        data object ChannelIoBoot : FetchEffect()
        /**
         * Carries both the web address and the feed id that the detail navigation needs.
         */
        data class NaviToFeedDetail(val webAddress: String, val feedId: String) : FetchEffect()
    }
}

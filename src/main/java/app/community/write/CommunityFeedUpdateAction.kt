/*
 * Lists every event of the feed edit screen as one sealed hierarchy, so a when over it can be
 * checked for exhaustiveness. Most events are data objects that carry nothing. The few data
 * classes carry the input their event needs: the picked category, the new title or content text,
 * image URIs as strings, or a list index.
 */
package app.community.write

/**
 * What the feed edit screen asks for. CommunityFeedViewModel hands each one to
 * CommunityFeedViewModel2.handleAction, which answers with WriteContract changes and effects.
 */
sealed class CommunityFeedUpdateAction {
    /**
     * CommunityFeedUpdateRoute sends this once, from a LaunchedEffect keyed on Unit, when it
     * enters composition.
     */
    data object LoadFeed : CommunityFeedUpdateAction()
    /**
     * Sent on every ON_RESUME, so it fires again after the user returns from the camera or the
     * gallery.
     */
    data object LogScreenView : CommunityFeedUpdateAction()
    data object PressBack : CommunityFeedUpdateAction()
    data object ClickClose : CommunityFeedUpdateAction()
    data object ClickSubmit : CommunityFeedUpdateAction()
    data object ClickCategory : CommunityFeedUpdateAction()
    data class SelectCategory(val category: CommunityCategory) : CommunityFeedUpdateAction()
    data object DismissCategoryDialog : CommunityFeedUpdateAction()
    data object CompleteCategorySelection : CommunityFeedUpdateAction()
    data class ChangeTitle(val title: String) : CommunityFeedUpdateAction()
    data class ChangeContent(val content: String) : CommunityFeedUpdateAction()
    data object ClickAddImage : CommunityFeedUpdateAction()
    data object DismissImageSourceSheet : CommunityFeedUpdateAction()
    data object ClickCamera : CommunityFeedUpdateAction()
    data object ClickGallery : CommunityFeedUpdateAction()
    /**
     * One URI for a saved camera picture, or one for each item of a gallery pick; the list is
     * empty when the pick result has neither clip data nor a data URI.
     */
    data class AddImages(val uris: List<String>) : CommunityFeedUpdateAction()
    /**
     * Position in the state's images list; the route sends it when an image is clicked.
     */
    data class RemoveImage(val index: Int) : CommunityFeedUpdateAction()
    data object ConfirmExit : CommunityFeedUpdateAction()
    data object DismissExitDialog : CommunityFeedUpdateAction()
    data object ConfirmLoadError : CommunityFeedUpdateAction()
    data object DismissRestrictedKeywordDialog : CommunityFeedUpdateAction()
    data object DismissImageCountLimitDialog : CommunityFeedUpdateAction()
    data object DismissImageSizeLimitDialog : CommunityFeedUpdateAction()
    data object RetryUpload : CommunityFeedUpdateAction()
    data object DismissUploadRetryDialog : CommunityFeedUpdateAction()
}

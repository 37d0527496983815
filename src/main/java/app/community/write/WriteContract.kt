/*
 * Defines two sealed families of messages. StateChange subclasses each carry a new value for one
 * piece of screen state, such as text, images, flags or dialog states. Init carries several of
 * these values at once. SideEffect subclasses name actions such as finishing, navigating or
 * showing a snackbar.
 */
package app.community.write

import com.valdevio.dallalia.domain.entity.community.ImageForUpload

sealed class WriteContract {

    /**
     * Because this class is sealed, an exhaustive when over StateChange stops compiling until it
     * handles any subclass added here.
     */
    sealed class StateChange : WriteContract() {
        data class FetchTitle(val title: String) : StateChange()
        data class FetchContent(val content: String) : StateChange()
        data class FetchImages(val images: List<ImageForUpload>) : StateChange()
        data class FetchSelectedCategory(val category: CommunityCategory) : StateChange()
        data class FetchCategorySelectDialogState(val dialogState: CategoryDialogState) : StateChange()
        data class FetchRegisterButtonEnabled(val enabled: Boolean) : StateChange()
        data class FetchContentPlaceholder(val placeholder: String) : StateChange()
        data class FetchErrorDialogVisible(val visible: Boolean) : StateChange()
        data class FetchRetryDialogVisible(val visible: Boolean) : StateChange()
        data class FetchExitDialogVisible(val visible: Boolean) : StateChange()
        data class FetchTakeImagesWayDialogVisible(val visible: Boolean) : StateChange()
        data class FetchImagesMaxLimitDialogVisible(val visible: Boolean) : StateChange()
        data class FetchFileSizeLimitDialogVisible(val visible: Boolean) : StateChange()
        data class FetchRestrictedKeywordsDialogState(val dialogState: RestrictedKeywordsState) : StateChange()
        data class FetchLoading(val visible: Boolean) : StateChange()
        /**
         * Bundles six values into one change, so they can be applied together instead of as six
         * separate Fetch messages.
         */
        data class Init(
            val title: String,
            val content: String,
            val images: List<ImageForUpload>,
            val category: CommunityCategory,
            val registerButtonEnabled: Boolean,
            val categoryDialogState: CategoryDialogState
        ) : StateChange()
    }

    sealed class SideEffect : WriteContract() {
        data class ShowSnackBar(val message: String) : SideEffect()
        /**
         * Fieldless data objects are singletons whose generated toString prints the name.
         */
        data object Finish: SideEffect()
        data object FinishWithResult: SideEffect()
        data object NaviToCamera: SideEffect()
        data object NaviToGallery: SideEffect()
        data object ChannelIoBoot : SideEffect()
    }
}

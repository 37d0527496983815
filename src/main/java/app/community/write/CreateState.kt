/*
 * Holds the whole immutable UI state of the feed write screen: form text, the selected category,
 * the chosen images, a loading flag and which dialogs are showing. The view model starts from
 * EMPTY and replaces one field at a time by copy.
 */
package app.community.write

import com.valdevio.dallalia.domain.entity.community.ImageForUpload

data class CommunityFeedCreateState(
    val registerButtonEnabled: Boolean,

    val title: String,
    val content: String,
    val contentPlaceholder: String,
    val selectedCategory: CommunityCategory?,
    val images: List<ImageForUpload>,
    val isLoading: Boolean,

    val categorySelectDialogState: CategoryDialogState,
    val isShowErrorDialog: Boolean,
    val isShowExitDialog: Boolean,
    val isShowTakeImagesWayDialog: Boolean,
    val restrictedKeywordsDialogState: RestrictedKeywordsState,
    val isShowImagesMaxLimitDialog: Boolean,
    val isShowFileSizeLimitDialog: Boolean,
    val isShowRetryDialog:Boolean,
) {
    companion object {
        /**
         * In the starting state nothing is entered, no category is selected, there are no images,
         * the register button is off and every dialog is hidden. The two dialog states use their
         * own defaults.
         */
        val EMPTY = CommunityFeedCreateState(
            registerButtonEnabled = false,

            title = "",
            content = "",
            contentPlaceholder = "",
            selectedCategory = null,
            images = emptyList(),
            isLoading = false,

            categorySelectDialogState = CategoryDialogState.default,
            isShowErrorDialog = false,
            isShowExitDialog = false,
            isShowTakeImagesWayDialog = false,
            restrictedKeywordsDialogState = RestrictedKeywordsState.EMPTY,
            isShowImagesMaxLimitDialog = false,
            isShowFileSizeLimitDialog = false,
            isShowRetryDialog = false
        )
    }
}

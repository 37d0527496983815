/*
 * Holds one immutable snapshot of the write screen: the form fields, the loading flag and one
 * visibility flag or state object for each dialog. The view model never changes it in place; it
 * swaps in `copy` results, so two snapshots with equal fields compare equal as data classes.
 */
package app.community.write

import com.valdevio.dallalia.domain.entity.community.ImageForUpload

data class CommunityFeedUpdateState(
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
    val isShowRetryDialog: Boolean,
) {
    companion object {
        /**
         * This is the view model's starting value. It has nothing selected, no images, the
         * register button off and every dialog hidden. `Init` later overwrites only six fields, so
         * `contentPlaceholder`, the loading flag and the dialog flags keep these defaults until
         * their own changes arrive.
         */
        val EMPTY =
            CommunityFeedUpdateState(
                registerButtonEnabled = false,
                title = "",
                content = "",
                contentPlaceholder = "",
                selectedCategory = null,
                images = emptyList(),
                isLoading = false,
                categorySelectDialogState =
                    CategoryDialogState.default,
                isShowErrorDialog = false,
                isShowExitDialog = false,
                isShowTakeImagesWayDialog = false,
                restrictedKeywordsDialogState =
                    RestrictedKeywordsState.EMPTY,
                isShowImagesMaxLimitDialog = false,
                isShowFileSizeLimitDialog = false,
                isShowRetryDialog = false,
            )
    }
}

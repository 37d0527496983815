/*
 * Closed set of events for a screen where a title, content, images and a category are entered.
 * Because the base class is sealed, a when over these events must cover every case. Objects mark
 * plain clicks and lifecycle moments, while data classes carry the input.
 */
package app.community.write

import android.net.Uri

sealed class ImagePickerEvent {
    data object EnteredScreen : ImagePickerEvent()
    data object OnBackHandler : ImagePickerEvent()
    data object OnResume : ImagePickerEvent()
    data object ClickCloseButton : ImagePickerEvent()
    data object ClickRegisterButton : ImagePickerEvent()

    data class InputTitle(val text: String) : ImagePickerEvent()
    data class InputContent(val text: String) : ImagePickerEvent()
    /**
     * The index is a position in the consumer's image list and is not range-checked in this class.
     */
    data class ClickImageDeleteButton(val index: Int) : ImagePickerEvent()
    /**
     * Entries may be null, and the list may be empty, so a consumer must handle both.
     */
    data class TakeImages(val imageUris: List<Uri?>) : ImagePickerEvent()

    /**
     * Opens the gallery-or-camera choice, which the next three events answer.
     */
    data object ClickAddImage : ImagePickerEvent()
    data object ClickSelectFromGalleryDialogButton : ImagePickerEvent()
    data object ClickTakePictureDialogButton : ImagePickerEvent()
    data object ClickCancelTakeImagesWayDialogButton : ImagePickerEvent()

    data object ClickCategoryButton : ImagePickerEvent()
    data object ClickCustomerServiceDialogButton : ImagePickerEvent()
    data object ClickCloseCategoryDialogButton : ImagePickerEvent()
    data class ClickCategoryItemDialogButton(val category: CommunityCategory) : ImagePickerEvent()

    data object ClickConfirmExitDialogButton : ImagePickerEvent()
    data object ClickCancelExitDialogButton : ImagePickerEvent()

    data object ClickConfirmRetryDialogButton : ImagePickerEvent()
    data object ClickCancelRetryDialogButton : ImagePickerEvent()

    data object ClickConfirmErrorDialogButton : ImagePickerEvent()

    /**
     * Each acknowledges its own limit dialog, so the consumer can dismiss just that one.
     */
    data object ClickConfirmRestrictedKeywordsDialogButton : ImagePickerEvent()
    data object ClickConfirmFileSizeLimitDialogButton : ImagePickerEvent()
    data object ClickConfirmImagesMaxLimitDialogButton : ImagePickerEvent()
}

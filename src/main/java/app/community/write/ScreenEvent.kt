/*
 * Defines the closed set of events a community post writing screen can emit, covering lifecycle
 * moments, button and dialog clicks, text input and picked images. Events without data are
 * singleton objects, while data classes carry the category, image index, text or image strings the
 * receiver needs.
 */
package app.community.write

import android.net.Uri

/**
 * Because the class is sealed, a when over ScreenEvent without an else branch must cover every
 * subtype, so adding an event makes each such when handle it.
 */
sealed class ScreenEvent {

    data object EnteredScreen : ScreenEvent()

    data object OnBackHandler : ScreenEvent()

    data object OnResume : ScreenEvent()

    data object ClickCloseButton : ScreenEvent()

    data object ClickRegisterButton : ScreenEvent()

    data object ClickCategoryButton : ScreenEvent()

    data object ClickConfirmExitDialogButton : ScreenEvent()

    data object ClickCancelExitDialogButton : ScreenEvent()

    data class ClickCategoryItemDialogButton(
        val category: CommunityCategory
    ) : ScreenEvent()

    data object ClickCloseCategoryDialogButton : ScreenEvent()

    data object ClickAddImage : ScreenEvent()

    /**
     * The index is not range-checked here.
     */
    data class ClickImageDeleteButton(
        val index: Int
    ) : ScreenEvent()

    data object ClickConfirmRestrictedKeywordsDialogButton : ScreenEvent()

    data object ClickConfirmImagesMaxLimitDialogButton : ScreenEvent()

    data object ClickConfirmFileSizeLimitDialogButton : ScreenEvent()

    data object ClickConfirmErrorDialogButton : ScreenEvent()

    data object ClickConfirmRetryDialogButton : ScreenEvent()

    data object ClickCancelRetryDialogButton : ScreenEvent()

    data object ClickTakePictureDialogButton : ScreenEvent()

    data object ClickSelectFromGalleryDialogButton : ScreenEvent()

    data object ClickCancelTakeImagesWayDialogButton : ScreenEvent()

    data object ClickCustomerServiceDialogButton : ScreenEvent()

    data class InputTitle(
        val text: String
    ) : ScreenEvent()

    data class InputContent(
        val text: String
    ) : ScreenEvent()

    /**
     * Image locations arrive as strings, and the type allows an empty list.
     */
    data class TakeImages(
        val imageUris: List<String>
    ) : ScreenEvent()
}

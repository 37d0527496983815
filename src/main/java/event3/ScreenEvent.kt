/*
 * Closed set of screen events. Because the class is sealed, an exhaustive when over ScreenEvent
 * must cover each of its seven cases, including a QR read whose text may be null.
 */
package event3

sealed class ScreenEvent {

    data object OnViewCreated : ScreenEvent()

    data object OnResume : ScreenEvent()

    data class OnQRCodeRead(val text: String?) : ScreenEvent()

    data class OnClickFlash(val isActiveFlash: Boolean) : ScreenEvent()

    data object OnClickDescriptionDialogSubmitButton : ScreenEvent()

    data object ReloadQrCode : ScreenEvent()

    data object OnClickClose : ScreenEvent()
}

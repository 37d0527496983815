/*
 * Events a screen can raise: entering or editing a code, and showing or hiding loading.
 */
package app.ui.event

sealed class ScreenEvent {
    data class EntryScreen(val code: String) : ScreenEvent()
    data class OnChangeInputCode(val code: String) : ScreenEvent()
    object ShowLoading : ScreenEvent()
    object HideLoading : ScreenEvent()
}

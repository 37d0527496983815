/*
 * View events: creation carrying ppCode, then init, back and close.
 */
package event2

sealed class ViewEvent {
    data class OnViewCreated(val ppCode: String) : ViewEvent()
    object Init : ViewEvent()
    object Back : ViewEvent()
    object Close : ViewEvent()
}

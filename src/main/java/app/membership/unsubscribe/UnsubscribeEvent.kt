/*
 * User inputs on the unsubscribe screen: toggling a reason or the etc box, typing etc text, and
 * the click actions.
 */
package app.membership.unsubscribe

sealed class UnsubscribeEvent {
    data class OnClickReasonsItem(val id: String) : UnsubscribeEvent()
    object OnClickEtcToggle : UnsubscribeEvent()
    data class InputEtcMessage(val message: String) : UnsubscribeEvent()
    object OnClickUnsubscribe : UnsubscribeEvent()
    object OnClickSubmit: UnsubscribeEvent()
    object OnClickClose : UnsubscribeEvent()
}

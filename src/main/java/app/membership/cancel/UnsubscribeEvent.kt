package app.membership.cancel

/**
 * 이벤트
 */
sealed interface UnsubscribeEvent {
    data object OnViewCreated : UnsubscribeEvent
    data class OnItemChecked(val id: String, val isChecked: Boolean) : UnsubscribeEvent
    /**
     * The ETC toggle is separate from OnItemChecked. Its free text arrives through
     * InputEtcMessage.
     */
    data class OnClickEtc(val isChecked: Boolean) : UnsubscribeEvent
    data class InputEtcMessage(val message: String) : UnsubscribeEvent
    data object OnClickBottomButton : UnsubscribeEvent
    data object OnClickBack : UnsubscribeEvent
    data object OnClickSearchHospital : UnsubscribeEvent
}

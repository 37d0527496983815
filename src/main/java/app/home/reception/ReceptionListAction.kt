/*
 * Lists, as a closed set, the user and lifecycle actions the reception list can raise, so a when
 * over it can be exhaustive without an else. Data classes carry the item, button, flag or position
 * involved, and objects are payload-free singletons.
 */
package app.home.reception

sealed class ReceptionListAction {
    /**
     * ### SubmitList 액션
     *
     * - 기존 리스트(currentList)와 새 리스트(newList)를 함께 전달
     */
    data class SubmitList(
        val currentList: List<MedicalStatusItem>,
        val newList: List<MedicalStatusItem>,
    ) : ReceptionListAction()

    /**
     * isResumed tells the handler whether the screen is resumed when push messages are subscribed.
     */
    data class SubscribePushMessage(
        val isResumed: Boolean,
    ) : ReceptionListAction()

    object PauseTimer : ReceptionListAction()

    object ResumeTimer : ReceptionListAction()

    /**
     * ### ClickGaugeBar 액션
     *
     * - 게이지바 클릭 시 클릭된 아이템 전달
     */
    data class ClickGaugeBar(val item: MedicalStatusItem) : ReceptionListAction()

    /**
     * The ActionLabel here is the same type that ReceptionItemPresenter.buildButtonState places on
     * each card button.
     */
    data class ClickMedicalCardButton(
        val item: MedicalStatusItem,
        val button: ActionLabel,
    ) : ReceptionListAction()

    data class ClickMedicalStatusItem(val item: MedicalStatusItem) : ReceptionListAction()

    object ClickMedicalCardHeader : ReceptionListAction()

    object ClickQuestionnaire : ReceptionListAction()

    object ClickReceptionDetail : ReceptionListAction()

    object ClickReceptionList : ReceptionListAction()

    object ClickNmeButton : ReceptionListAction()

    object ClickReservationDate : ReceptionListAction()

    object ClickMedicalSwitch : ReceptionListAction()

    object ClickMedicalTimer : ReceptionListAction()

    /**
     * selectedPosition is the index of the item scrolled to in the list.
     */
    data class ScrollMedicalStatusItem(
        val selectedPosition: Int,
    ) : ReceptionListAction()

    object Refresh : ReceptionListAction()

    object ClickEmptyView : ReceptionListAction()
}

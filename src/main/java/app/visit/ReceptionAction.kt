/*
 * Sealed set of inputs the reception screen can raise: page lifecycle signals, button and
 * agreement clicks that carry their new boolean value, and updates that carry an agreement or a
 * server reception response.
 */
package app.visit

import com.valdevio.dallalia.shared.model.reception.ReceptionInformationEntity

sealed class ReceptionAction {
    object OnPageLoaded : ReceptionAction()

    object OnBackPressed : ReceptionAction()

    data class OnClickedReceptionBtn(val isSelected: Boolean) : ReceptionAction()

    data class OnClickedThirdAgreement(val isThirdAgree: Boolean) : ReceptionAction()

    object OnClickedConfirm : ReceptionAction()

    object OnClickedClose : ReceptionAction()

    data class InitializeThirdAgreement(
        val agreement: ReceptionInformationState.Agreement
    ) : ReceptionAction()

    data class OnPageStateChanged(
        val receptionInformation: ReceptionInformationEntity.Response
    ) : ReceptionAction()

}

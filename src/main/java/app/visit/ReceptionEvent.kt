/*
 * Internal events sent to both ReceptionReducer and ReceptionEffectMapper. The reducer handles the
 * result-data, agreement and paper-toggle events. The mapper handles the close, page-left,
 * validation and confirm events.
 */
package app.visit

import com.valdevio.dallalia.shared.enumeration.receipt.MedicalQuestionnaireType
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.enums.LorraLorType
import com.valdevio.dallalia.shared.model.reception.AutoCancelEntity

sealed class ReceptionEvent {

    /**
     * Most fields are nullable. The reducer treats a null receptionType as no change and a null
     * isUser as a non-user.
     */
    data class OnResultReceptionInfoData(
        val receptionType: MedicalQuestionnaireType?,
        val lorraLorType: LorraLorType?,
        val isUser: Boolean?,
        val treatWaiting: Int,
        val autoCancelEntity: AutoCancelEntity.Response?,
        val usePaper: Boolean?,
        val hospitalTitle: String?,
        val hospitalTel: String?,
    ) : ReceptionEvent()

    data class ThirdCheckingEvent(val isAgree: Boolean) : ReceptionEvent()

    data class UpdateThirdAgreement(val agreement: ReceptionInformationState.Agreement) :
        ReceptionEvent()

    data class CheckValidateState(val isSelected: Boolean) : ReceptionEvent()

    object OnPageLeft : ReceptionEvent()

    object OnCloseRequested : ReceptionEvent()

    object OnConfirmRequested : ReceptionEvent()

    object ToggleUsePaper : ReceptionEvent()

}

/*
 * Computes the next reception state from the current state and an event as a pure function that
 * returns copies. For result data, the reception type picks the title, image, description and
 * notice. Helper functions resolve the notice destination and the auto-cancel text. The other
 * handled events toggle the paper description or update the stored agreement.
 */
package app.visit

import com.valdevio.dallalia.shared.enumeration.receipt.MedicalQuestionnaireType
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.enums.LorraLorType

class ReceptionReducer {

    fun reduce(
        state: ReceptionInformationState,
        event: ReceptionEvent
    ): ReceptionInformationState = when (event) {

        is ReceptionEvent.OnResultReceptionInfoData -> {
            // A null or unlisted receptionType leaves the state unchanged. Only RECEIPT rebuilds
            // autoCancelText; the reservation branches keep the text already in the state.
            when (event.receptionType) {
                MedicalQuestionnaireType.RECEIPT -> state.copy(
                    titleType = VisitGuideMessage.RECEIPT,
                    imageType = ReceiptChannel.RECEIPT,
                    descriptionText = null,
                    noticeType = resolveDestination(event),
                    autoCancelText = buildAutoCancelMessage(event),
                )
                MedicalQuestionnaireType.RESERVATION -> state.copy(
                    titleType = VisitGuideMessage.RESERVATION,
                    imageType = ReceiptChannel.RESERVATION,
                    descriptionText = "병원 사정으로 취소되면 푸시 알림을 보내드려요.",
                    noticeType = resolveDestination(event),
                )
                // Both NATIONAL_MEDICAL_EXMN variants share the NME_RESERVATION title and reuse
                // the reservation image.
                MedicalQuestionnaireType.NATIONAL_MEDICAL_EXMN_RESERVATION,
                MedicalQuestionnaireType.OFFLINE_NATIONAL_MEDICAL_EXMN_RESERVATION -> state.copy(
                    titleType = VisitGuideMessage.NME_RESERVATION,
                    imageType = ReceiptChannel.RESERVATION,
                    descriptionText = null,
                    noticeType = resolveDestination(event),
                )
                else -> state
            }
        }

        is ReceptionEvent.ToggleUsePaper -> state.copy(
            isCollapsedPaperDetailDescription = !state.isCollapsedPaperDetailDescription
        )
        is ReceptionEvent.UpdateThirdAgreement -> state.copy(thirdAgreement = event.agreement)
        is ReceptionEvent.ThirdCheckingEvent -> state.copy(
            thirdAgreement = state.thirdAgreement.copy(isAgree = event.isAgree)
        )
        else -> state
    }

    private fun resolveDestination(event: ReceptionEvent.OnResultReceptionInfoData): ReceptionDestination {
        // Only CONTACT yields a concrete destination; any other or null lorraLorType resolves to
        // UnknownDestination.
        return when (event.lorraLorType) {
            LorraLorType.CONTACT -> when (event.receptionType) {
                MedicalQuestionnaireType.RECEIPT -> ReceptionDestination.Receipt
                MedicalQuestionnaireType.RESERVATION,
                MedicalQuestionnaireType.NATIONAL_MEDICAL_EXMN_RESERVATION,
                MedicalQuestionnaireType.OFFLINE_NATIONAL_MEDICAL_EXMN_RESERVATION -> {
                    // A null isUser counts as a non-user, so CONTACT with RESERVATION and a null
                    // isUser resolves to NonUserReservation.
                    if (event.isUser != true) {
                        ReceptionDestination.NonUserReservation
                    } else {
                        ReceptionDestination.UserReservation
                    }
                }
                else -> ReceptionDestination.UnknownDestination
            }

            else -> ReceptionDestination.UnknownDestination
        }
    }

    private fun buildAutoCancelMessage(event: ReceptionEvent.OnResultReceptionInfoData): String {
        var autoCancelText =
            "환자 호명 시 자리에 없으면 병원에서 접수를 취소할 수도 있습니다."
        // The default text is replaced only when use is true and either treatWaiting or delayTime
        // is nonzero; a null entity keeps the default. The smart cast lets the body read delayTime
        // directly.
        if (event.autoCancelEntity?.use == true &&
            (event.treatWaiting != 0 || event.autoCancelEntity.delayTime != 0)
        ) {
            // delayTime is divided by 60 with integer division, so 300 shows as 5 and 90 as 1. A
            // zero or negative delayTime with a nonzero treatWaiting picks the fixed text instead.
            autoCancelText = if (event.autoCancelEntity.delayTime > 0) {
                java.lang.String.format(
                    "병원 정책에 따라 환자 호명 후 %s분이 지나면 접수가 자동취소됩니다.",
                    event.autoCancelEntity.delayTime / 60
                )
            } else {
                "병원 정책에 따라 환자 호명 시 자리에 없으면 접수가 자동취소됩니다."
            }
        }
        return autoCancelText
    }
}

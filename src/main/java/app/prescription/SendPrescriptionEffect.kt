/*
 * Sealed set of one-shot UI effects that SendPrescriptionReducer.toEffect emits for the
 * prescription-sending screen (snackbars, the QR view and navigation), where Idle answers
 * NavigateHome and Nothing answers every unmatched event.
 */
package app.prescription

import com.valdevio.dallalia.shared.model.contactless.SendPrescriptionState
import com.valdevio.dallalia.shared.model.document.PaperEntity

sealed class SendPrescriptionEffect {

    object Idle : SendPrescriptionEffect()
    data class ShowSnackBar(val message: String?) : SendPrescriptionEffect()
    data class ShowErrorSnackBar(val error: Throwable) : SendPrescriptionEffect()
    /**
     * sendRequested defaults to -1 when the effect is built without a send count, as when the QR
     * view is opened directly instead of after a send.
     */
    data class ShowSnackBarAndPrescriptionQR(val sendRequested: Int = -1, val paperList: List<PaperEntity>, val requestBody: SendPrescriptionState.Request) :
        SendPrescriptionEffect()

    data class GoPrescription(val receptionId: String, val paperList: List<PaperEntity>): SendPrescriptionEffect() // 처방전 보내기 메인
    data class GoPatientPrescription(
        val paperList: List<PaperEntity>,
        val requestBody: SendPrescriptionState.Request,
        val userDi: String
    ) : SendPrescriptionEffect()

    object Nothing : SendPrescriptionEffect()
}

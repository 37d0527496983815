package prescription.send

import com.valdevio.dallalia.shared.model.contactless.SendPrescriptionState
import prescription.PrescriptionApi

/**
 * The pharmacy-prescription calls behind app.prescription2.PrescriptionRepositoryImpl, over the
 * pharmacy-prescriptions API: sendPrescription = fax a paper, fetchPrescriptionStatus = the
 * reception's prescription, cancelPrescription = the reception's papers.
 */
class PrescriptionRemoteDataSource(
    private val prescriptionApi: PrescriptionApi
) : PrescriptionSender {

    override suspend fun sendPrescription(deviceId: String, body: SendPrescriptionState.Request): Any =
        prescriptionApi.sendPrescriptionFax(deviceId, body)

    override suspend fun fetchPrescriptionStatus(sendStatusUrl: String): Any =
        prescriptionApi.getPrescriptionReception(sendStatusUrl)

    override suspend fun cancelPrescription(sendCancelUrl: String): Any =
        prescriptionApi.getReceptionPapers(sendCancelUrl)
}

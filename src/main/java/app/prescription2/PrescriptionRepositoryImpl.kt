/*
 * Implements the contactless prescription API by forwarding each of its three calls to a
 * PrescriptionSender. The receptionId and request are passed on unchanged, and whatever the sender
 * returns is returned as is. Nothing is cached or transformed, so the inferred return types follow
 * the sender's methods.
 */
package app.prescription2

import app.contactless.api.ContactlessPrescriptionApi
import com.valdevio.dallalia.shared.model.contactless.SendPrescriptionState
import prescription.send.PrescriptionSender

class PrescriptionRepositoryImpl constructor(
    private val prescriptionRemoteDataSource: PrescriptionSender,
) : ContactlessPrescriptionApi {

    override suspend fun submitPrescription(
        receptionId: String,
        request: SendPrescriptionState.Request,
    ) = prescriptionRemoteDataSource
        .sendPrescription(
            receptionId,
            request,
        )

    override suspend fun fetchPrescriptionState(
        receptionId: String,
    ) = prescriptionRemoteDataSource
        .fetchPrescriptionStatus(
            receptionId,
        )

    override suspend fun cancelPrescription(
        receptionId: String
    ) = prescriptionRemoteDataSource
        .cancelPrescription(
            receptionId
        )
}

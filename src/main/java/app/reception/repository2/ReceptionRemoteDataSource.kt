package app.reception.repository2

import app.remote.api.HospitalApi
import reception2.ReceiptStatusService

/**
 * The reception repository's remote source (ReceptionRepository's receptionRemoteDataSource): a hospital's
 * reception symptoms for a type and treatment room, GET /v3/hospital-reception-symptoms/{hospitalId}, under the
 * names that ReceiptStatusService gives the call (receiptId = type, status = unitKey).
 */
class ReceptionRemoteDataSource(
    private val hospitalApi: HospitalApi,
) : ReceiptStatusService {
    override suspend fun updateReceiptStatus(hospitalId: String, receiptId: String, status: String): Any? =
        hospitalApi.getReceptionSymptoms(hospitalId, receiptId, status)
}

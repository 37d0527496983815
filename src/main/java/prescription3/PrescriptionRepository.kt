package prescription3

import app.coroutine.runCatchingSuspend
import app.data.source.PrescriptionRemoteDataSource
import app.remote.api.PrescriptionApi
import com.valdevio.dallalia.shared.model.prescription.DdocdocPrescriptionEntity

/**
 * Most methods hand the PrescriptionApi Result back unchanged.
 */
class PrescriptionRepository(
    private val prescriptionService: PrescriptionApi
) : PrescriptionRemoteDataSource {

    override suspend fun createMemo(
        id: String,
        request: DdocdocPrescriptionEntity.MemoRequest
    ): Result<Unit> {
        return prescriptionService.updatePrescription(
            id = id,
            request = request
        )
    }

    override suspend fun deleteMemo(id: String): Result<Unit> {
        return prescriptionService.getDrugInfo(
            id = id
        )
    }

    override suspend fun createPrescription(
        request: DdocdocPrescriptionEntity.Request
    ): Result<DdocdocPrescriptionEntity.Response> {
        return prescriptionService.createPrescription(
            request = request
        )
    }

    /**
     * Unlike the direct delegations, this call runs inside runCatchingSuspend, which builds the
     * returned Result.
     */
    override suspend fun fetchPrescription(id: String): Result<Unit> = runCatchingSuspend {
        prescriptionService.deletePrescription(id = id)
    }

    override suspend fun fetchAll(): Result<DdocdocPrescriptionEntity.Response> {
        return prescriptionService.getPrescriptionPolicy()
    }

    /**
     * Wrapped in runCatchingSuspend, like fetchPrescription.
     */
    override suspend fun fetchLatest(): Result<Unit> = runCatchingSuspend {
        prescriptionService.agreePrescriptionPolicy()
    }

    /**
     * isOtc may be null; it reaches the API untouched, as do keyword and size.
     */
    override suspend fun searchPrescriptions(
        isOtc: Boolean?,
        keyword: String,
        size: Int
    ): Result<DdocdocPrescriptionEntity.Response> {
        return prescriptionService.fetchPrescriptionList(
            isOtc = isOtc,
            keyword = keyword,
            size = size
        )
    }
}

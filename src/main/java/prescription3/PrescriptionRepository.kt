/*
 * Adapts PrescriptionApi to PrescriptionRemoteDataSource. Every override forwards to one API call,
 * renaming arguments on the way, and the class holds no state beyond the API reference. Two
 * overrides wrap their call in runCatchingSuspend and return Result<Unit>. The rest return the API
 * response type directly.
 */
package prescription3

import app.coroutine.runCatchingSuspend
import app.data.source.PrescriptionRemoteDataSource
import app.remote.api.PrescriptionApi
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.common.ResultOnlyIdEntity
import com.valdevio.dallalia.shared.model.prescription.DdocdocPrescriptionEntity
import com.valdevio.dallalia.shared.model.prescription.PrescriptionMedicineEntity
import com.valdevio.dallalia.shared.model.prescription.PrescriptionPolicyEntity

/**
 * Most methods hand the PrescriptionApi answer back unchanged.
 */
class PrescriptionRepository(
    private val prescriptionService: PrescriptionApi
) : PrescriptionRemoteDataSource {

    override suspend fun createMemo(
        id: String,
        request: DdocdocPrescriptionEntity.MemoRequest
    ): ResultOnlyIdEntity.Response {
        // The id goes to updatePrescription as prescriptionId, with the memo request as the body.
        return prescriptionService.updatePrescription(
            prescriptionId = id,
            prescription = request
        )
    }

    override suspend fun deleteMemo(id: String): PrescriptionMedicineEntity.Response {
        // Forwards the id as ppCode to getDrugInfo and returns its medicine response.
        return prescriptionService.getDrugInfo(
            ppCode = id
        )
    }

    override suspend fun createPrescription(
        request: DdocdocPrescriptionEntity.Request
    ): ResultOnlyIdEntity.Response {
        return prescriptionService.createPrescription(
            prescription = request
        )
    }

    /**
     * Calls deletePrescription with the id, and the returned Result carries no payload.
     */
    override suspend fun fetchPrescription(id: String): Result<Unit> = runCatchingSuspend {
        prescriptionService.deletePrescription(prescriptionId = id)
    }

    override suspend fun fetchAll(): PrescriptionPolicyEntity.Response {
        return prescriptionService.getPrescriptionPolicy()
    }

    /**
     * Calls agreePrescriptionPolicy, and like fetchPrescription it returns a Result with no
     * payload.
     */
    override suspend fun fetchLatest(): Result<Unit> = runCatchingSuspend {
        prescriptionService.agreePrescriptionPolicy()
    }

    override suspend fun searchPrescriptions(
        isOtc: Boolean?,
        keyword: String?,
        size: Int
    ): ResultEntity<DdocdocPrescriptionEntity.Response> {
        // isOtc maps to onlyMe, keyword to familyId and size to skip. Null values are passed
        // through unchanged.
        return prescriptionService.fetchPrescriptionList(
            onlyMe = isOtc,
            familyId = keyword,
            skip = size
        )
    }
}

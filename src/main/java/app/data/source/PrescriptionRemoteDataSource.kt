/*
 * Declares the prescription server operations as suspend functions: memo creation and deletion
 * keyed by an id, prescription creation, fetches of one, all and the latest, and a search. Results
 * come in three shapes: typed response entities, Result<Unit> for the two fetches that report only
 * success or failure, and a ResultEntity wrapper for search.
 */
package app.data.source

import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.common.ResultOnlyIdEntity
import com.valdevio.dallalia.shared.model.prescription.DdocdocPrescriptionEntity
import com.valdevio.dallalia.shared.model.prescription.PrescriptionMedicineEntity
import com.valdevio.dallalia.shared.model.prescription.PrescriptionPolicyEntity

/**
 * The prescription server calls (prescription3.PrescriptionRepository over the Retrofit
 * PrescriptionApi) that prescription.repository.PrescriptionRepositoryImpl forwards to.
 */
interface PrescriptionRemoteDataSource {
    suspend fun createMemo(id: String, request: DdocdocPrescriptionEntity.MemoRequest): ResultOnlyIdEntity.Response

    suspend fun deleteMemo(id: String): PrescriptionMedicineEntity.Response

    suspend fun createPrescription(request: DdocdocPrescriptionEntity.Request): ResultOnlyIdEntity.Response

    /**
     * Result<Unit> carries success or failure and no body, so a caller can only check the outcome.
     */
    suspend fun fetchPrescription(id: String): Result<Unit>

    suspend fun fetchAll(): PrescriptionPolicyEntity.Response

    suspend fun fetchLatest(): Result<Unit>

    /**
     * isOtc and keyword are nullable, so a caller may leave either unset.
     */
    suspend fun searchPrescriptions(isOtc: Boolean?, keyword: String?, size: Int): ResultEntity<DdocdocPrescriptionEntity.Response>
}

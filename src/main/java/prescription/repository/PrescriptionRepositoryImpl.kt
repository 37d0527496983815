package prescription.repository

import app.local.AlarmLocalDataSource
import app.remote.PrescriptionRemoteDataSource
import app.remote.PrescriptionApi
import com.valdevio.dallalia.shared.model.prescription.DdocdocPrescriptionEntity
import okhttp3.MultipartBody

/**
 * Implements PrescriptionApi by forwarding each call unchanged to one of two data sources. Nothing
 * is cached, mapped or caught here, so return types and failures come straight from the chosen
 * source.
 */
class PrescriptionRepositoryImpl(
    private val remoteDataSource: PrescriptionRemoteDataSource,
    private val alarmLocalDataSource: AlarmLocalDataSource
) : PrescriptionApi {

    override suspend fun requestPrescription(
        request: DdocdocPrescriptionEntity.Request
    ) = remoteDataSource.requestPrescription(request)

    override suspend fun getPrescriptionDetail(
        prescriptionId: String
    ) = remoteDataSource.getPrescriptionDetail(prescriptionId)

    override suspend fun uploadPrescriptionImages(
        prescriptionId: String,
        type: String,
        files: List<MultipartBody.Part>
    ) = alarmLocalDataSource.updateRecord(
        recordId = prescriptionId,
        type = type,
        images = files
    )

    /**
     * isActive is nullable and passed on as is, so a null reaches the remote source rather than
     * being defaulted here.
     */
    override suspend fun updatePrescriptionStatus(
        isActive: Boolean?,
        savedId: String,
        targetCitationCount: Int
    ) = remoteDataSource.updatePrescriptionStatus(
        isActive = isActive,
        savedId = savedId,
        targetCitationCount = targetCitationCount
    )

    override suspend fun deletePrescription(id: String) =
        remoteDataSource.deletePrescription(id)

    override suspend fun getPrescriptionSummary() =
        remoteDataSource.getPrescriptionSummary()

    override suspend fun searchPrescriptions(
        id: Int,
        name: String,
        date: String,
        time: Long
    ) = alarmLocalDataSource.submitRequest(id, name, date, time)

    override suspend fun getPrescriptionList() =
        alarmLocalDataSource.fetchItems()

    override suspend fun getPrescriptionsByPeriod(year: Int) =
        alarmLocalDataSource.fetchById(year)

    override suspend fun updatePrescriptionMemo(
        prescriptionId: String,
        request: DdocdocPrescriptionEntity.MemoRequest
    ) = remoteDataSource.updatePrescriptionMemo(prescriptionId, request)

    override suspend fun getPrescriptionCount() =
        remoteDataSource.getPrescriptionCount()
}

/*
 * Implements PrescriptionApi by forwarding each call to one of two sources and returning that
 * call's result unchanged. Seven methods go to the remote prescription data source. Four go to
 * SuspendingApi, which is imported under the alias AlarmLocalDataSource. Nothing is cached or
 * transformed here, so results and thrown exceptions are exactly those of the delegated calls.
 */
package prescription.repository

import app.data.source.PrescriptionRemoteDataSource
import data.remote.api.SuspendingApi as AlarmLocalDataSource
import app.remote.PrescriptionApi
import com.valdevio.dallalia.shared.model.prescription.DdocdocPrescriptionEntity

class PrescriptionRepositoryImpl(
    private val remoteDataSource: PrescriptionRemoteDataSource,
    private val alarmLocalDataSource: AlarmLocalDataSource
) : PrescriptionApi {

    override suspend fun requestPrescription(
        request: DdocdocPrescriptionEntity.Request
    ) = remoteDataSource.createPrescription(request)

    override suspend fun getPrescriptionDetail(
        prescriptionId: String
    ) = remoteDataSource.deleteMemo(prescriptionId)

    /**
     * files is typed List<*>, so element types are not checked here; the list reaches updateRecord
     * as is.
     */
    override suspend fun uploadPrescriptionImages(
        prescriptionId: String,
        type: String,
        files: List<*>
    ) = alarmLocalDataSource.updateRecord(
        prescriptionId,
        type,
        files
    )

    /**
     * Arguments are remapped by name: isActive goes to isOtc, savedId to keyword, and
     * targetCitationCount to size.
     */
    override suspend fun updatePrescriptionStatus(
        isActive: Boolean?,
        savedId: String,
        targetCitationCount: Int
    ) = remoteDataSource.searchPrescriptions(
        isOtc = isActive,
        keyword = savedId,
        size = targetCitationCount
    )

    override suspend fun deletePrescription(id: String) =
        remoteDataSource.fetchPrescription(id)

    override suspend fun getPrescriptionSummary() =
        remoteDataSource.fetchLatest()

    /**
     * Arguments pass positionally to submitRequest in the same order: id, name, date, time.
     */
    override suspend fun searchPrescriptions(
        id: Int,
        name: String,
        date: String,
        time: Long
    ) = alarmLocalDataSource.submitRequest(id, name, date, time)

    override suspend fun getPrescriptionList() =
        alarmLocalDataSource.fetchItems()

    /**
     * year is the single argument handed to fetchById.
     */
    override suspend fun getPrescriptionsByPeriod(year: Int) =
        alarmLocalDataSource.fetchById(year)

    override suspend fun updatePrescriptionMemo(
        prescriptionId: String,
        request: DdocdocPrescriptionEntity.MemoRequest
    ) = remoteDataSource.createMemo(prescriptionId, request)

    override suspend fun getPrescriptionCount() =
        remoteDataSource.fetchAll()
}

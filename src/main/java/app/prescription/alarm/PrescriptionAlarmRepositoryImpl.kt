/*
 * Keeps prescription alarms in local storage by mapping the SuspendingApi operations onto
 * PrescriptionAlarmDao calls: reads turn every stored PrescriptionAlarm into a response with
 * toResponse, and writes insert or delete rows. The write methods wrap their DAO calls in
 * runCatching, so an exception comes back as a failed Result, while fetchItems lets exceptions
 * propagate.
 */
package app.prescription.alarm

import app.data.dao.PrescriptionAlarmDao
import com.valdevio.dallalia.shared.model.prescription.DdocdocAlarmEntity
import data.local.PrescriptionAlarm
import data.remote.api.SuspendingApi
import prescription.response.toResponse

class PrescriptionAlarmRepositoryImpl(
    private val prescriptionAlarmDao: PrescriptionAlarmDao
) : SuspendingApi {
    override suspend fun fetchItems(): List<DdocdocAlarmEntity.Response> {
        val alarmList = prescriptionAlarmDao.getAllAlarms()
        return alarmList.map {
            it.toResponse()
        }
    }

    override suspend fun submitRequest(
        alarmId: Int,
        ykiho: String,
        publishNumber: String,
        alarmTime: Long
    ): Result<Unit> = runCatching {
        prescriptionAlarmDao.insertAlarm(PrescriptionAlarm(alarmId, ykiho, publishNumber, alarmTime))
    }

    // Deletes the stored alarm with the given id.
    override suspend fun fetchById(id: Int): Result<Unit> = runCatching {
        prescriptionAlarmDao.deleteAlarmById(id)
    }

    // Replaces the stored alarms of one prescription with the given ones.
    override suspend fun updateRecord(
        ykiho: String,
        publishNumber: String,
        alarms: List<*>
    ): Result<Unit> = runCatching {
        prescriptionAlarmDao.deleteByPublishNumberAndYkiho(ykiho, publishNumber)
        // Elements of other types are skipped silently; a null alarmId is stored as -1 and a null
        // ykiho as an empty string, while publishNumber always comes from the argument.
        alarms.filterIsInstance<DdocdocAlarmEntity.Response>().forEach {
            prescriptionAlarmDao.insertAlarm(
                PrescriptionAlarm(
                    it.alarmId ?: -1,
                    it.ykiho ?: "",
                    publishNumber,
                    it.alarmTime
                )
            )
        }
    }
}

/*
 * Declares the prescriptionAlarm queries that PrescriptionAlarmDaoImpl carries out, with deletes
 * by alarmId or by the ykiho and publishNumber pair.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import data.local.PrescriptionAlarm

/**
 * Prescription medication alarms, keyed by alarmId.
 */
@Dao
interface PrescriptionAlarmDao {
    /**
     * There is no ORDER BY, so rows come in SQLite's own order.
     */
    @Query("SELECT * FROM prescriptionAlarm")
    suspend fun getAllAlarms(): List<PrescriptionAlarm>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAlarm(alarm: PrescriptionAlarm)

    @Query("DELETE FROM prescriptionAlarm WHERE alarmId = :alarmId")
    suspend fun deleteAlarmById(alarmId: Int)

    @Query("DELETE FROM prescriptionAlarm WHERE ykiho = :ykiho AND publishNumber = :publishNumber")
    suspend fun deleteByPublishNumberAndYkiho(ykiho: String, publishNumber: String)
}

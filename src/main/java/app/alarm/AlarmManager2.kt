package app.alarm

import com.valdevio.dallalia.feature.prescription.navigation.model.AlarmPayload
import com.valdevio.dallalia.shared.model.prescription.DdocdocAlarmEntity
import kotlinx.coroutines.flow.Flow

/**
 * The prescription alarms: the system alarms that PrescriptionAlarmReceiver gets, and the stored
 * list of them. PrescriptionAlarmScheduler implements it.
 */
interface AlarmManager2 {
    fun scheduleAlarm(
        alarmId: Int,
        ykiho: String,
        publishNumber: String,
        createdAt: String,
        maxDuration: Int,
        alarmTime: Long,
        patientName: String,
    )

    fun getAlarmList(): Flow<List<DdocdocAlarmEntity.Response>>

    fun setPayload(alarmPayload: AlarmPayload)

    fun rescheduleAlarms(alarmTimeList: List<Long>): Flow<Result<Unit>>

    fun canScheduleExactAlarms2(): Boolean

    fun cancelAlarm(alarmId: Int)

    fun computeAlarmRequestCode(alarmTime: Long): Int
}

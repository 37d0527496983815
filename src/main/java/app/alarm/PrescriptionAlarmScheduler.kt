/*
 * Keeps exact system wake-up alarms for a prescription in step with a stored alarm list held
 * behind the alarm use cases. Each system alarm is a broadcast PendingIntent keyed by an integer
 * request code, so cancelling one means rebuilding a PendingIntent with that same code and a
 * matching intent. setPayload must run before rescheduleAlarms or computeAlarmRequestCode, because
 * both read the payload's ykiho and publishNumber. Storage failures are recorded to Crashlytics,
 * and only rescheduleAlarms reports them to its caller.
 */
package app.alarm

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import com.valdevio.dallalia.domain.usecase.prescription.alarm.DeleteAlarmUseCase
import com.valdevio.dallalia.domain.usecase.prescription.alarm.DeleteAndSaveAlarmUseCase
import com.valdevio.dallalia.domain.usecase.prescription.alarm.GetAlarmListUseCase
import com.valdevio.dallalia.domain.usecase.prescription.alarm.SaveAlarmUseCase
import com.valdevio.dallalia.feature.prescription.navigation.model.AlarmPayload
import com.valdevio.dallalia.shared.model.prescription.DdocdocAlarmEntity
import org.joda.time.DateTime
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import app.shared.datetime.DateUtils.toHourMinute

class PrescriptionAlarmScheduler(
    private val context: Context,
    private val prescriptionNotificationCompatInterface: PrescriptionNotificationCompat,
    private val getAlarmListUseCase: GetAlarmListUseCase,
    private val saveAlarmUseCase: SaveAlarmUseCase,
    private val deleteAlarmUseCase: DeleteAlarmUseCase,
    private val deleteAndSaveAlarmUseCase: DeleteAndSaveAlarmUseCase,
    private val crashlytics: FirebaseCrashlytics
) : AlarmManager2 {
    /**
     * Holds the prescription identity and display data for rescheduling. Reading it before
     * setPayload throws UninitializedPropertyAccessException.
     */
    private lateinit var alarmPayload : AlarmPayload

    private val alarmManager: AlarmManager by lazy { context.getSystemService(Context.ALARM_SERVICE) as AlarmManager }

    override fun scheduleAlarm(
        alarmId: Int,
        ykiho: String,
        publishNumber: String,
        createdAt: String,
        maxDuration: Int,
        alarmTime: Long,
        patientName: String,
    ) {
        val intent = prescriptionNotificationCompatInterface.createIntent(
            context = context,
            alarmId = alarmId,
            ykiho = ykiho,
            publishNumber = publishNumber,
            createdAt = createdAt,
            maxDuration = maxDuration,
            alarmTime = alarmTime,
            patientName = patientName
        )
        // FLAG_UPDATE_CURRENT replaces the extras of any live PendingIntent with the same request
        // code, so scheduling an existing alarmId again replaces that alarm instead of adding a
        // second one.
        setExactAlarm(
            alarmTime = alarmTime, intent = PendingIntent.getBroadcast(
                context, alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )
        // The save runs after the system alarm is already set, and scheduleAlarm returns without
        // waiting for it. If the save fails, the failure is only recorded and the system alarm
        // stays set with no stored entry.
        CoroutineScope(Dispatchers.Main.immediate).launch {
            val result =
                saveAlarmUseCase.invoke(alarmId = alarmId, ykiho = ykiho, publishNumber = publishNumber, alarmTime = alarmTime)
            result.onFailure { throwable ->
                crashlytics.recordException(throwable)
            }
        }
    }

    /**
     * A cold flow: the stored list is read again each time it is collected and emitted once.
     */
    override fun getAlarmList(): Flow<List<DdocdocAlarmEntity.Response>> = flow {
        emit(getAlarmListUseCase.invoke())
    }

    override fun setPayload(alarmPayload: AlarmPayload) {
        this.alarmPayload = alarmPayload
    }

    @SuppressLint("MissingPermission")
    override fun rescheduleAlarms(alarmTimeList: List<Long>): Flow<Result<Unit>> = flow {
        // Each time gets a request code from its hour and minute plus the payload identity. Two
        // times with the same hour and minute therefore share one code, and the later alarm
        // replaces the earlier one.
        val sortedAlarmList = alarmTimeList.map {
            DdocdocAlarmEntity.Response(
                alarmId = computeAlarmRequestCode(it), ykiho = alarmPayload.ykiho, publishNumber = alarmPayload.publishNumber, alarmTime = it
            )
        }

        // Only stored alarms whose ykiho and publishNumber match the current payload are
        // cancelled. Alarms for other prescriptions are left alone.
        val oldAlarms = getAlarmListUseCase.invoke().filter { it.ykiho == alarmPayload.ykiho && it.publishNumber == alarmPayload.publishNumber }

        // Old system alarms are cancelled before the stored list is replaced. If that replace
        // fails, they stay cancelled, and the error is recorded and emitted as a failure.
        oldAlarms.forEach { it ->
            val intent = prescriptionNotificationCompatInterface.createIntent(
                context,
            )
            // A stored entry with a null alarmId throws here, which ends the flow with an
            // exception before the stored list is replaced.
            val alarmId = it.alarmId!!
            val currentAlarmPendingIntent = PendingIntent.getBroadcast(
                context, alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            alarmManager.cancel(currentAlarmPendingIntent)
            // Cancelling the PendingIntent as well drops the cached token, so the next
            // getBroadcast with this code builds a fresh one.
            currentAlarmPendingIntent.cancel()
        }

        // Replaces the stored alarms for this ykiho and publishNumber with the new list. System
        // alarms are set only after this succeeds.
        val deleteAndSaveResult = deleteAndSaveAlarmUseCase.invoke(ykiho = alarmPayload.ykiho, publishNumber = alarmPayload.publishNumber, sortedAlarmList)
        if (deleteAndSaveResult.isSuccess){
            sortedAlarmList.forEach { alarm ->
                val alarmId = computeAlarmRequestCode(alarm.alarmTime)
                val intent = prescriptionNotificationCompatInterface.createIntent(
                    context = context,
                    alarmId = alarmId,
                    ykiho = alarmPayload.ykiho,
                    publishNumber = alarmPayload.publishNumber,
                    createdAt = DateTime.now().toString(),
                    maxDuration = alarmPayload.maxDuration,
                    alarmTime = alarm.alarmTime,
                    patientName = alarmPayload.patientName,
                )
                setExactAlarm(
                    alarmTime = alarm.alarmTime, intent = PendingIntent.getBroadcast(
                        context, alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )
            }
            emit(Result.success(Unit))
        } else {
            // In this branch no new system alarms are set, and the old ones were already cancelled
            // above.
            deleteAndSaveResult.onFailure {
                crashlytics.recordException(it)
                emit(Result.failure(it))
            }
        }
    }

    /**
     * Before Android 12 exact alarms need no special access, so the check returns true. From
     * Android 12 on, AlarmManager decides.
     */
    override fun canScheduleExactAlarms2() =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()

    override fun cancelAlarm(alarmId: Int) {
        CoroutineScope(Dispatchers.Main.immediate).launch {
            val result = deleteAlarmUseCase.invoke(alarmId = alarmId)

            // The system alarm is cancelled only after the stored entry is deleted. If the delete
            // fails, the alarm still fires.
            if (result.isSuccess) {
                val intent = prescriptionNotificationCompatInterface.createIntent(
                    context,
                )
                val currentAlarmPendingIntent = PendingIntent.getBroadcast(
                    context, alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                alarmManager.cancel(currentAlarmPendingIntent)
                currentAlarmPendingIntent.cancel()
            } else {
                result.onFailure {  crashlytics.recordException(it) }
            }
        }
    }

    // Request code built from the alarm's time and the current prescription's identity
    override fun computeAlarmRequestCode(alarmTime: Long) =
        toHourMinute(alarmTime.let(::DateTime)).hashCode() + (alarmPayload.publishNumber + alarmPayload.ykiho).hashCode()

    @SuppressLint("MissingPermission")
    fun setExactAlarm(alarmTime: Long, intent: PendingIntent?) {
        // RTC_WAKEUP reads alarmTime as wall-clock milliseconds and wakes the device. The
        // allow-while-idle variant lets the alarm fire during Doze. If intent is null, nothing is
        // scheduled and no error is raised.
        intent?.let { alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime, it) }
    }
}

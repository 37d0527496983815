package com.valdevio.dallalia.receiver

import app.alarm.AlarmManager2
import alarm2.PrescriptionAlarmReceiverBase
import android.content.Context
import android.content.Intent
import org.joda.time.DateTime
import app.shared.datetime.DateUtils
import javax.inject.Inject
import app.inject.fcm.NotificationBuilder

class PrescriptionAlarmReceiver : PrescriptionAlarmReceiverBase() {

    @Inject
    lateinit var alarmManager: AlarmManager2

    fun showAlarmNotification(
        context: Context,
        link: String?,
        patientName: String,
        alarmTime: Long,
    ) {
        NotificationBuilder(context)
            .setTitle("메디노트 - 복약 알림")
            .setMessage("💊${patientName}님, 약 먹을 시간이에요! ${DateUtils.toAmPmHourMinute(DateTime(alarmTime))}에 잊지 말고 챙겨드세요.")
            .setLink(link)
            .show()
    }

    /**
     * 알람 수신
     */
    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)

        // A null intent shows nothing and schedules nothing.
        intent?.let {
            val alarmId = it.getIntExtra("alarmId", 0)
            val ykiho = it.getStringExtra("ykiho") ?: ""
            val issuNo = it.getStringExtra("publishNumber") ?: ""
            val yeyakDt = it.getStringExtra("createdAt") ?: ""
            val maxDuration = it.getIntExtra("maxDuration", -1)
            val patientName = it.getStringExtra("patientName") ?: ""
            val alarmTime = it.getLongExtra("alarmTime", -1)
            val link = it.data?.toString()

            // Truncated to midnight so the duration check compares whole days, not times.
            val createdAt = DateTime(yeyakDt).withTime(0, 0, 0, 0)

            // 알림 발송
            showAlarmNotification(
                context,
                link,
                patientName,
                alarmTime)

            // 다음 알람 등록 (하루 반복): under the same id, so it replaces the stored alarm; the old one is deleted
            // only when none follows (cancelAlarm cancels after its delete, which would cancel the next alarm too).
            if (DateTime.now().withTimeAtStartOfDay().isBefore(createdAt.plusDays(maxDuration - 1))) {
                // Reschedules only while the last day (creation day + maxDuration - 1) is after
                // today. With maxDuration 3 and creation on day 1, alarms keep going through day
                // 3. The next alarm is one day after this one, at the same clock time.
                alarmManager.scheduleAlarm(
                    alarmId = alarmId,
                    ykiho = ykiho,
                    publishNumber = issuNo,
                    createdAt = yeyakDt,
                    maxDuration = maxDuration,
                    alarmTime = DateTime(alarmTime).plusDays(1).millis,
                    patientName = patientName
                )
            } else {
                alarmManager.cancelAlarm(alarmId)
            }
        }
    }
}

package app.alarm

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import com.valdevio.dallalia.receiver.PrescriptionAlarmReceiver
import com.valdevio.dallalia.shared.model.prescription.DdocdocAlarmEntity
import componentsupport.ComponentSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import start.PhoneTestRunner

/**
 * Prescription alarms: an alarm set through the component's scheduler is an exact system alarm
 * at its time, addressed to PrescriptionAlarmReceiver, and is stored; when it fires, the receiver
 * (injected by the component) shows the medication reminder and sets the next day's alarm.
 */
@RunWith(PhoneTestRunner::class)
class PrescriptionAlarmTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val alarms get() = ((app as ComponentSource).component as AppComponent.Component).alarmManager2()
    private val systemAlarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))

    @Before
    fun allowExactAlarms() {
        // The user has allowed exact alarms (the alarm screen asks through canScheduleExactAlarms2).
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
    }

    private fun storedAlarms(): List<DdocdocAlarmEntity.Response> {
        // The save runs on the database's IO thread: wait for it a little.
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idle()
            val stored = runBlocking { alarms.getAlarmList().first() }
            if (stored.isNotEmpty()) return stored
            Thread.sleep(50)
        }
        return emptyList()
    }

    @Test
    fun anAlarmSetIsScheduledAtItsTimeAndStored() {
        val alarmTime = DateTime.now().plusHours(2).millis
        alarms.scheduleAlarm(7, "Y100", "P200", DateTime.now().toString(), 3, alarmTime, "민지")

        val scheduled = systemAlarms.scheduledAlarms.single()
        assertEquals(AlarmManager.RTC_WAKEUP, scheduled.type)
        assertEquals(alarmTime, scheduled.triggerAtTime)
        val fired = shadowOf(scheduled.operation).savedIntent
        assertEquals(PrescriptionAlarmReceiver::class.java.name, fired.component?.className)
        assertEquals("P200", fired.getStringExtra("publishNumber"))
        assertEquals("민지", fired.getStringExtra("patientName"))

        assertEquals(
            listOf(DdocdocAlarmEntity.Response(alarmId = 7, ykiho = "Y100", publishNumber = "P200", alarmTime = alarmTime)),
            storedAlarms()
        )
    }

    @Test
    fun aFiredAlarmShowsTheReminderAndSetsTheNextDays() {
        val alarmTime = DateTime.now().plusMinutes(1).millis
        alarms.scheduleAlarm(9, "Y100", "P300", DateTime.now().toString(), 3, alarmTime, "서준")
        storedAlarms()

        // The system delivers the alarm at its time: the receiver shows the reminder and sets the next day's.
        systemAlarms.fireAlarm(systemAlarms.scheduledAlarms.single())
        repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(1, shown.size)
        val text = shadowOf(shown.single()).contentText.toString()
        assertTrue(text, text.contains("서준"))
        assertEquals(listOf(DateTime(alarmTime).plusDays(1).millis), systemAlarms.scheduledAlarms.map { it.triggerAtTime })
    }

    @Test
    fun anAlarmFiredOnTheCoursesLastDayShowsTheReminderButSetsNoNextOne() {
        // A three-day course set two days ago: today is its last day.
        val alarmTime = DateTime.now().plusMinutes(1).millis
        alarms.scheduleAlarm(11, "Y100", "P400", DateTime.now().minusDays(2).toString(), 3, alarmTime, "하린")
        storedAlarms()

        systemAlarms.fireAlarm(systemAlarms.scheduledAlarms.single())
        repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

        assertEquals(1, shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.size)
        assertEquals(emptyList<Long>(), systemAlarms.scheduledAlarms.map { it.triggerAtTime })
    }

    @Test
    fun anAlarmWithoutALinkStillShowsTheReminder() {
        // The receiver passes the fired intent's data, which is null when the alarm carries no link.
        PrescriptionAlarmReceiver().showAlarmNotification(app, null, "민지", DateTime.now().millis)

        assertEquals(1, shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.size)
    }
}

package alarm

import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import com.valdevio.dallalia.R
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.feature.prescription.navigation.model.AlarmPayload
import componentsupport.ComponentSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import start.PhoneTestRunner
import start.viewTexts
import start.waitFor

/**
 * The alarm times of one prescription, opened from the list with the intent that the
 * component's PrescriptionNavigator builds. A time picked and saved becomes an exact system alarm
 * beside the ones stored before; a prescription whose days are over takes no alarm.
 */
@RunWith(PhoneTestRunner::class)
class PrescriptionAlarmListFragmentTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val component get() = (app as ComponentSource).component as AppComponent.Component
    private val systemAlarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    private var opened: ActivityController<NavigationActivity>? = null

    @Before
    fun allowExactAlarms() = ShadowAlarmManager.setCanScheduleExactAlarms(true)

    @After
    fun tearDown() {
        opened?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun open(payload: AlarmPayload): NavigationActivity {
        val intent = component.recordNavigator.createAlarmIntent(app, AlarmType.LIST, payload)
        return Robolectric.buildActivity(NavigationActivity::class.java, intent).setup().also { opened = it }.get()
    }

    @Test
    fun aTimePickedAndSavedIsScheduledBesideTheStoredOne() {
        // One alarm of this prescription is stored already (set earlier through the scheduler).
        val stored = DateTime.now().plusDays(1).withTime(8, 0, 0, 0).millis
        component.alarmManager2().scheduleAlarm(7, "Y100", "P200", DateTime.now().toString(), 3, stored, "민지")
        waitFor(stepMillis = 20) { runBlocking { component.alarmManager2().getAlarmList().first() }.isNotEmpty() }

        val screen = open(AlarmPayload("Y100", "P200", "민지", 3, DateTime.now().toString(), null))
        val rows = screen.findViewById<RecyclerView>(R.id.commonRecyclerView)!!
        // The stored alarm's row, then the add button's row.
        waitFor(stepMillis = 20) { rows.adapter!!.itemCount == 2 }
        assertEquals(View.VISIBLE, rows.visibility)

        // Add: the time picker opens; 21:30 is confirmed.
        rows.findViewById<View>(R.id.button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<PrescriptionAlarmListFragment>().single()
        val picker = fragment.childFragmentManager.findFragmentByTag("AlarmTimePickerDialog") as TimePickerDialog
        // Its AM/PM column is drawn at its size beside the hour and minute.
        val amPm = picker.binding.timePicker.findViewById<View>(android.content.res.Resources.getSystem().getIdentifier("amPm", "id", "android"))!!
        assertTrue(amPm.isShown && amPm.width > 0)
        picker.binding.timePicker.apply { hour = 21; minute = 30 }
        picker.binding.submitButton.performClick()
        waitFor(stepMillis = 20) { rows.adapter!!.itemCount == 3 }

        // Save: both times become exact alarms of the receiver, and the list hears of the success.
        screen.findViewById<View>(R.id.commonButton)!!.performClick()
        waitFor(stepMillis = 20) { screen.isFinishing }
        val picked = DateTime.now().withTime(21, 30, 0, 0).let { if (it.isBeforeNow) it.plusDays(1) else it }.millis
        assertEquals(listOf(stored, picked).sorted(), systemAlarms.scheduledAlarms.map { it.triggerAtTime }.sorted())
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(shadowOf(screen).resultIntent.getBooleanExtra("isSuccessAlarm", false))
    }

    @Test
    fun aPrescriptionWhoseDaysAreOverTakesNoAlarm() {
        // Issued five days ago for three days: its last day has passed.
        open(AlarmPayload("Y100", "P300", "서준", 3, DateTime.now().minusDays(5).toString(), null))
        waitFor(stepMillis = 20) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()!!
        assertTrue(viewTexts(dialog.window!!.decorView).any { it.contains("복약 기간이 끝났어요") })
        assertTrue(systemAlarms.scheduledAlarms.isEmpty())
    }
}

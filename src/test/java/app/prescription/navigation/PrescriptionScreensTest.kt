/*
 * Drives the prescription screens under Robolectric with a signed-in session from TestSession.
 * openList builds a NavigationActivity intent from the fragment class that the component's
 * recordNavigator creates, then waits until the first prescription row shows. The tests then tap a
 * medicine, the alarm bar or the family filter, and follow either the started intent or the
 * refreshed list. Every activity made by open is kept in opened, so tearDown can destroy each one
 * before ending the session.
 */
package app.prescription.navigation

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import alarm.PrescriptionAlarmListFragment
import app.document.list.PrescriptionUserFilterDialog
import app.inject.fragment.PrescriptionManagementFragment
import app.ui.list.MedicineDetailFragment
import backend.BackendStandIn
import com.valdevio.dallalia.R
import componentsupport.ComponentSource
import com.valdevio.dallalia.base.NavigationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.PhoneTestRunner
import start.TestSession
import start.viewTexts
import start.waitFor

/**
 * The prescription list opens in NavigationActivity through the component's
 * PrescriptionNavigator and shows the server's prescriptions; tapping a medicine opens, through the
 * same navigator, its detail with the server's drug information.
 */
@RunWith(PhoneTestRunner::class)
class PrescriptionScreensTest {

    private lateinit var backend: BackendStandIn
    /**
     * These are the controllers of every activity opened in a test; tearDown pauses, stops and
     * destroys each of them.
     */
    private val opened = mutableListOf<ActivityController<NavigationActivity>>()

    @Before
    fun setUp() {
        // startSignedIn returns the backend that tearDown later hands to TestSession.end.
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        opened.forEach { it.pause().stop().destroy() }
        // Idling the main looper after the destroys lets work they posted run before the session
        // ends.
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.end(backend)
    }

    /**
     * setup() takes the activity through create, start and resume, and the controller is recorded
     * before the activity is returned.
     */
    private fun open(intent: android.content.Intent): NavigationActivity =
        Robolectric.buildActivity(NavigationActivity::class.java, intent).setup().also { opened += it }.get()

    /** The list, as the component's navigator makes it, in NavigationActivity, once it shows its first row. */
    private fun openList(): NavigationActivity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // These casts throw ClassCastException if the application is not a ComponentSource or its
        // component is not AppComponent.Component.
        val navigator = ((app as ComponentSource).component as app.di.AppComponent.Component).recordNavigator
        val listIntent = android.content.Intent(app, NavigationActivity::class.java)
            .putExtra("FRAGMENT_CLASS", navigator.createFragment().javaClass)
        val list = open(listIntent)
        // Exactly one PrescriptionManagementFragment must be hosted.
        assertEquals(1, list.supportFragmentManager.fragments.filterIsInstance<PrescriptionManagementFragment>().size)
        val recycler = list.findViewById<RecyclerView>(R.id.screenRecyclerView)!!
        // The family filter's row comes first, then the prescriptions, newest first.
        waitFor(stepMillis = 20) { recycler.childCount >= 2 && "Han Seoyeon" in viewTexts(recycler.getChildAt(1)) }
        return list
    }

    @Test
    fun theListShowsThePrescriptionsAndAMedicineOpensItsDetail() {
        val list = openList()
        val recycler = list.findViewById<RecyclerView>(R.id.screenRecyclerView)!!
        // Five items are the filter row plus four prescription rows.
        assertEquals(5, recycler.adapter!!.itemCount)
        val first = viewTexts(recycler.getChildAt(1))
        // Mapping each expected text to a flag makes a failure show which text is missing.
        assertEquals(listOf(true, true, true, true),
            listOf("Han Seoyeon", "Sunny Pediatric Clinic", "Tylenol 500mg", "Mucopect").map { it in first })

        // Tapping Tylenol 500mg (ppCode A11) starts the detail screen that the navigator builds.
        val medicines = recycler.getChildAt(1).findViewById<RecyclerView>(R.id.medicineList)!!
        // The first child of the inner medicineList is the first medicine of the first
        // prescription.
        medicines.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The click only records the intent under Robolectric; nextStartedActivity takes it off
        // the list, and open then builds the detail activity from it.
        val detailIntent = shadowOf(list as Activity).nextStartedActivity
        assertEquals(MedicineDetailFragment::class.java, detailIntent.getSerializableExtra("FRAGMENT_CLASS"))

        val detail = open(detailIntent)
        val name = detail.findViewById<TextView>(R.id.flowTextFifth)!!
        // The detail fills in after its fetch, so the test waits for a non-empty name before
        // reading the other fields.
        waitFor(stepMillis = 20) { name.text.isNotEmpty() }
        assertEquals("Tylenol 500mg", name.text.toString())
        assertEquals("Analgesic", detail.findViewById<TextView>(R.id.labelText)!!.text.toString())
        assertEquals("Do not take with alcohol.", detail.findViewById<TextView>(R.id.flowTextEighth)!!.text.toString())
        // The loading overlay shown while it fetched is closed, so the page takes the taps.
        val fragment = detail.supportFragmentManager.fragments.filterIsInstance<MedicineDetailFragment>().single()
        waitFor(stepMillis = 20) { fragment.childFragmentManager.findFragmentByTag("ProgressDialogFragment") == null }
        // Asserting after the wait fails the test if the overlay is still there when the waiting
        // stops.
        assertEquals(null, fragment.childFragmentManager.findFragmentByTag("ProgressDialogFragment"))
    }

    @Test
    fun aRunningCoursesAlarmBarOpensTheAlarmSetting() {
        val list = openList()
        // Child 1 is again the first prescription row, after the filter row.
        val row = list.findViewById<RecyclerView>(R.id.screenRecyclerView)!!.getChildAt(1)
        // The running course (yesterday's) comes first.
        assertEquals(listOf(true, true), listOf("Sunny Pediatric Clinic", "알람 받기").map { it in viewTexts(row) })
        row.findViewById<android.view.View>(R.id.container)!!.performClick()
        // peekNextStartedActivity looks without removing the intent, so the nextStartedActivity
        // call below still finds it.
        waitFor(stepMillis = 20) { shadowOf(list as Activity).peekNextStartedActivity() != null }
        assertEquals(PrescriptionAlarmListFragment::class.java,
            shadowOf(list as Activity).nextStartedActivity.getSerializableExtra("FRAGMENT_CLASS"))
    }

    @Test
    fun theFamilyFilterShowsOneChildsPrescriptions() {
        val list = openList()
        val recycler = list.findViewById<RecyclerView>(R.id.screenRecyclerView)!!
        // Child 0 is the family filter row; clicking it adds PrescriptionUserFilterDialog under
        // that tag to the management fragment's child fragment manager.
        recycler.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val management = list.supportFragmentManager.fragments.filterIsInstance<PrescriptionManagementFragment>().single()
        val filter = management.childFragmentManager.findFragmentByTag("PrescriptionUserFilterDialog") as PrescriptionUserFilterDialog
        val members = filter.binding.listView
        // The dialog offers four member rows.
        waitFor(stepMillis = 20) { members.childCount == 4 }
        // All, the user, then the two children: pick Han Jiwoo and confirm.
        members.getChildAt(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog's titleView serves as the confirm control.
        filter.binding.titleView.performClick()
        // Two items means the filter row plus a single prescription.
        waitFor(stepMillis = 20) { recycler.adapter!!.itemCount == 2 && "Han Jiwoo" in viewTexts(recycler.getChildAt(1)) }
        assertEquals(2, recycler.adapter!!.itemCount)
        // The remaining row names the chosen child, not the name the unfiltered first row showed.
        assertEquals(listOf(true, false), listOf("Han Jiwoo", "Han Seoyeon").map { it in viewTexts(recycler.getChildAt(1)) })
    }
}

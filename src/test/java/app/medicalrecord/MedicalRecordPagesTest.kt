/*
 * Drives the medical records tab inside the main activity, opened directly on MEDICAL_LIST for a
 * signed-in user. Helpers find the tab fragment by its screen name, the page in its container, and
 * a strip tab by its exact title. One test walks the strip through three pages and checks the
 * visited-hospitals order. Another sends a "child_tabs" fragment result and expects the
 * prescription page with its registration dialog. The third lays out the prescription list and
 * checks that no two texts overlap, apart from picture entries.
 */
package app.medicalrecord

import android.app.Application
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.hospital3.PharmacyFragment
import app.inject.fragment.PrescriptionManagementFragment
import app.maintab.ScreenType2
import backend.BackendStandIn
import com.google.android.material.tabs.TabLayout
import com.valdevio.dallalia.R
import com.valdevio.dallalia.feature.hospital.visit.HospitalVisitAdapter
import com.valdevio.dallalia.feature.hospital.visit.ListItem2
import com.valdevio.dallalia.feature.hospital.visit.RecentVisitedHospitalFragment
import databinding.FragmentRecentVisitedHospitalBinding
import com.valdevio.dallalia.ui.view.main.RenewalMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner
import start.TestSession
import start.overlappingTexts
import start.viewWithText
import start.waitFor

/**
 * The medical records tab hosts its pages: its strip opens the visited hospitals, the
 * favourite pharmacies and the prescription list (each made by its part's navigator); the shell's
 * "child_tabs" result opens the page it names and hands its bundle on (the prescription list's registered patient).
 */
@RunWith(PhoneTestRunner::class)
class MedicalRecordPagesTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        // The signed-in session gives the pages a user whose receptions and prescriptions the
        // backend holds.
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    /**
     * Returns the activity and its medical records fragment, found under the MEDICAL_LIST name as
     * its tag; the cast fails if another fragment holds that tag.
     */
    private fun openTab(): Pair<RenewalMainActivity, MyMedicalRecordFragment> {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val activity = Robolectric.buildActivity(
            RenewalMainActivity::class.java,
            RenewalMainActivity.buildIntent(context, ScreenType2.MEDICAL_LIST, ScreenType2.Nothing, null),
        ).setup().get()
        // Idling lets the fragment transactions posted during setup finish before the fragment is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()
        return activity to activity.supportFragmentManager.findFragmentByTag(ScreenType2.MEDICAL_LIST.name) as MyMedicalRecordFragment
    }

    /**
     * The shown page is whatever fragment currently fills the tab's container, or null before any
     * page is added.
     */
    private fun MyMedicalRecordFragment.page(): Fragment? = childFragmentManager.findFragmentById(R.id.medicalRecordContainer)

    private fun MyMedicalRecordFragment.tap(title: String) {
        val tabs = requireView().findViewById<TabLayout>(R.id.medicalRecordTabs)!!
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.text == title }.view.performClick()
        // The page switch runs as a posted transaction, so the looper is drained before page() is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theStripOpensTheVisitedHospitalsTheFavouritePharmaciesAndThePrescriptions() {
        val (_, tab) = openTab()
        tab.tap("다녀온 병원")
        assertTrue(tab.page() is RecentVisitedHospitalFragment)
        // Shown, the page loads the hospitals of the user's receptions from the stand-in.
        val adapter = FragmentRecentVisitedHospitalBinding.bind(tab.page()!!.requireView()).recyclerView.adapter as HospitalVisitAdapter
        // The hospitals load asynchronously after the page shows, so the test waits until the
        // adapter has items.
        waitFor(stepMillis = 20) { adapter.currentList.isNotEmpty() }
        // Only body rows carry hospital ids; headers are filtered out before the order is
        // compared.
        assertEquals(listOf("hospital-4", "hospital-1", "hospital-2", "hospital-3"), adapter.currentList.filterIsInstance<ListItem2.Body>().map { it.id })
        tab.tap("찜한 약국")
        assertTrue(tab.page() is PharmacyFragment)
        tab.tap("복약관리")
        assertTrue(tab.page() is PrescriptionManagementFragment)
    }

    @Test
    fun theChildTabsResultOpensThePrescriptionsWithTheRegisteredPatient() {
        val (activity, tab) = openTab()
        // The result is set on the activity's fragment manager, where the tab listens for
        // "child_tabs", and it carries the inner bundle the page receives.
        activity.supportFragmentManager.setFragmentResult(
            "child_tabs",
            bundleOf(RenewalMainActivity.EXTRA_CHILD_TABS to ScreenType2.MedicalTab.MEDICINE_MANAGEMENT, "innerBundle" to bundleOf("patientName" to "Han Jiwoo")),
        )
        // The page counts as ready once it has child fragments, which is when the registration
        // dialog can be looked up.
        waitFor { (tab.page() as? PrescriptionManagementFragment)?.childFragmentManager?.fragments?.isNotEmpty() == true }
        val page = tab.page() as PrescriptionManagementFragment
        // The cast fails if the dialog is missing under its tag.
        val dialog = page.childFragmentManager.findFragmentByTag("PrescriptionSuccessRegisterDialog") as DialogFragment
        // The strip must also show the prescription tab as selected, not only the container.
        assertEquals("복약관리", tab.requireView().findViewById<TabLayout>(R.id.medicalRecordTabs)!!.let { it.getTabAt(it.selectedTabPosition)!!.text })
        assertTrue(dialog.isAdded)
    }

    @Test
    fun thePrescriptionRowsShowTheirMedicinesAndMemoApart() {
        val (_, tab) = openTab()
        tab.tap("복약관리")
        val page = tab.page()!!.requireView()
        // A width above zero shows that the text "after meals" has been laid out and the overlap
        // check works on real bounds.
        waitFor(stepMillis = 20) { (viewWithText(page, "after meals")?.width ?: 0) > 0 }
        // A medicine's name over its kind, the memo's label beside its text.
        val overlaps = overlappingTexts(page).filter { "(picture)" !in it.toList() }
        assertTrue(overlaps.toString(), overlaps.isEmpty())
    }
}

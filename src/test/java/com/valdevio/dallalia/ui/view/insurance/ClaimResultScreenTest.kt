/*
 * Opens a claim's result page the way ClaimInsuranceNavigator.openInsuranceSuccess does, by
 * replaying the intent that a plain activity started into a NavigationActivity. It then checks
 * what the page draws once the backend's claim has loaded. Each controller a test builds is
 * recorded so tearDown can close it, and setUp signs in and stores a value for the user before any
 * page opens.
 */
package com.valdevio.dallalia.ui.view.insurance

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.navigation2.ClaimInsuranceNavigator
import app.prefs.UserDiStore
import app.ui.binding3.InsuranceResultBinding
import backend.BackendStandIn
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.presentation.model.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/** The claim list's row opens the claim's result page (ClaimInsuranceSuccessFragment), which shows the server's claim. */
@RunWith(PhoneTestRunner::class)
class ClaimResultScreenTest {

    private lateinit var backend: BackendStandIn
    /**
     * Controllers are kept in build order, and tearDown closes the last-built one first, so the
     * result host goes before the activity that opened it.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The application is cast to ComponentSource to reach the component's preference store,
        // and the cast fails if the test application is not one.
        val component = (context as componentsupport.ComponentSource).component as AppComponent.Component
        // Both the key and the value come from the signed-in user's id: an id of u42 stores
        // "di-u42".
        UserDiStore(component.preferenceStore()).putUserDi(UserManager.getUserId(), "di-${UserManager.getUserId()}")
    }

    @After
    fun tearDown() {
        controllers.reversed().forEach { it.pause().stop().destroy() }
        // Idling runs work posted while the activities were destroyed, before the backend session
        // ends.
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.end(backend)
    }

    @Test
    fun theClaimDetailShowsTheFiledClaim() {
        val from = Robolectric.buildActivity(Activity::class.java).also { controllers += it.setup() }
        ClaimInsuranceNavigator(from.get()).openInsuranceSuccess("claim-1", true)
        val host = Robolectric.buildActivity(NavigationActivity::class.java, shadowOf(from.get()).nextStartedActivity)
        controllers += host.setup()
        val page = host.get().supportFragmentManager.fragments.filterIsInstance<ClaimInsuranceSuccessFragment>().single()
        val binding = page.binding as InsuranceResultBinding
        // The claim loads asynchronously, so the assertions wait until the name field is filled.
        waitFor(stepMillis = 20) { binding.beneficiaryNameText.text.isNotEmpty() }
        assertEquals("Han Jiwoo", binding.beneficiaryNameText.text.toString())
        assertEquals("2024/03/12", binding.accidentDateText.text.toString())
        // A detail page with no error shows the detail group, not the summary.
        assertEquals(View.VISIBLE, binding.detailGroup.visibility)
        assertEquals(View.GONE, binding.emptyGroup.visibility)
        assertTrue(binding.countText.text.contains("1"))
        // The page reads top to bottom (content_detail.xml): the status, then the insurant's name, then the accident date.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(binding.statusText.bottom <= binding.beneficiaryNameText.top && binding.beneficiaryNameText.bottom <= binding.accidentDateText.top)
    }

    /** The claim's visit shows its day in the row's date view, not over the row's date label. */
    @Test
    fun theClaimsVisitShowsItsDayInItsDateView() {
        val from = Robolectric.buildActivity(Activity::class.java).also { controllers += it.setup() }
        ClaimInsuranceNavigator(from.get()).openInsuranceSuccess("claim-1", true)
        val host = Robolectric.buildActivity(NavigationActivity::class.java, shadowOf(from.get()).nextStartedActivity)
        controllers += host.setup()
        val page = host.get().supportFragmentManager.fragments.filterIsInstance<ClaimInsuranceSuccessFragment>().single()
        val binding = page.binding as InsuranceResultBinding
        // Waits until the list has a row, because getChildAt(0) returns null before then.
        waitFor(stepMillis = 20) { binding.itemList.childCount > 0 }
        val row = binding.itemList.getChildAt(0) as android.view.ViewGroup
        // Collects the row's direct children whose text has the shape of four digits, slash, two
        // digits, slash, two digits; any child that is not a TextView fails the cast.
        val dates = (0 until row.childCount).map { row.getChildAt(it) as android.widget.TextView }
            .filter { Regex("[0-9]{4}/[0-9]{2}/[0-9]{2}").matches(it.text) }
        assertEquals(1, dates.size)
        // The single date must be in a view other than complete_date_label.
        assertTrue(dates.single().id != com.valdevio.dallalia.R.id.complete_date_label)
    }
}

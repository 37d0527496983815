package com.valdevio.dallalia.ui.view.home.medical_status

import android.app.Application
import androidx.fragment.app.FragmentContainerView
import androidx.test.core.app.ApplicationProvider
import app.maintab.ScreenType2
import backend.BackendStandIn
import com.valdevio.dallalia.R
import com.valdevio.dallalia.ui.view.main.HomeFragment
import com.valdevio.dallalia.ui.view.main.RenewalMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.PhoneTestRunner
import start.TestSession
import start.viewTexts
import start.waitFor

/**
 * J02 (home's in-progress card): the home tab's card, in the place the home layout gives it, lists the
 * signed-in user's running receptions and today's finished visit from the server (not last week's, nor another user's), each card
 * showing its hospital, a child's offering to share the order.
 */
@RunWith(PhoneTestRunner::class)
class MedicalStatusCardTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    @Test
    fun homeCardListsTheUsersRunningReceptions() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val activity = Robolectric.buildActivity(
            RenewalMainActivity::class.java,
            RenewalMainActivity.buildIntent(context, ScreenType2.HOME, ScreenType2.Nothing, null),
        ).setup().get()
        val home = HomeFragment.newInstance()
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.mainContainer, home, ScreenType2.HOME.name)
            .commitNow()
        val card = home.requireView().findViewById<FragmentContainerView>(R.id.id_7f0905e3)!!
            .getFragment<MedicalStatusWindowFragment>()

        waitFor { card.listAdapter.currentList.isNotEmpty() }
        assertEquals(listOf("reception-2", "reception-5", "reception-3", "checkup-1"), card.listAdapter.currentList.map { it.id })
        // The reservation's time reads in the phone's zone (Seoul): tomorrow at 10 in the morning.
        val reservation = card.listAdapter.currentList.first { it.id == "reception-3" }.reservationDate
        assertTrue(reservation, reservation.endsWith("10:00"))
        // The first card, bound through its layout's binding, shows the reception's hospital.
        waitFor { "Sunny Pediatric Clinic" in viewTexts(card.requireView()) }
        assertTrue(viewTexts(card.requireView()).toString(), "Sunny Pediatric Clinic" in viewTexts(card.requireView()))
        // A child's reception (its birth date read as the app reads it) offers to share the order.
        assertTrue(viewTexts(card.requireView()).toString(), "순서 공유" in viewTexts(card.requireView()))
    }
}

package com.valdevio.dallalia.ui.view.map

import android.content.Intent
import android.net.Uri
import backend.BackendStandIn
import com.valdevio.dallalia.R
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.ui.view.SearchHospitalMapFragment
import com.valdevio.dallalia.ui.view.medical.MedicalListItemView
import com.valdevio.dallalia.ui.view.scheme.SchemeActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.PhoneTestRunner
import start.TestSession
import start.viewTexts
import start.waitFor

/**
 * The hospital map from its link (on the start's phone) searches around the user once the map is ready and shows
 * the seeded hospitals found: their markers, the nearest one picked for the card, whose panel shows its name, department
 * and address.
 */
@RunWith(PhoneTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class HospitalMapLinkTest {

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
    fun theMapFromTheLinkListsASeededHospital() {
        val scheme = Robolectric.buildActivity(SchemeActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("dallalia://findHospital")))
        shadowOf(scheme.get()).setIsTaskRoot(false)
        scheme.setup()
        val page = generateSequence { shadowOf(scheme.get()).nextStartedActivity }
            .first { it.component?.className == NavigationActivity::class.java.name }
        val controller = Robolectric.buildActivity(NavigationActivity::class.java, page).setup()
        try {
            val activity = controller.get()
            val map = activity.supportFragmentManager.fragments.filterIsInstance<SearchHospitalMapFragment>().single()
            // The first search (around the user, once the map is ready) marks the seeded hospitals inside the map.
            val seeded = backend.state.hospitals.map { it.position.lat to it.position.lng }
            val marked = { map.viewModel.getMarkers().map { it.position.latitude to it.position.longitude } }
            waitFor(stepMillis = 100) { marked().isNotEmpty() }
            assertTrue("${marked()}", marked().isNotEmpty() && seeded.containsAll(marked()))
            val picked = backend.state.hospitals.single { it.title == map.viewModel.selectedHospitalState.value?.title }
            // The card's panel shows the picked hospital as the panel binds it: its name, department and address.
            val card = map.requireView().findViewById<MedicalListItemView>(R.id.medicalMapListItem)!!
            waitFor(stepMillis = 100) { picked.title in viewTexts(card) }
            val shown = viewTexts(card)
            assertTrue(shown.toString(), listOf(picked.title, picked.departmentName, picked.bCodeAddress).all { it in shown })
        } finally {
            controller.pause().stop().destroy()
        }
    }
}

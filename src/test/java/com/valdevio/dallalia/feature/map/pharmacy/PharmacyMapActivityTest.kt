/*
 * Drives PharmacyMapActivity from the default find-road intent, which carries no destination
 * payload. The test waits until the view model holds pharmacies loaded from the backend that
 * TestSession starts signed in. It checks that every marker is attached to the map, taps one
 * marker, reads the panel it fills, and taps the panel to reach PharmacyDetailActivity. Each wait
 * polls with waitFor because loading and UI updates happen asynchronously.
 */
package com.valdevio.dallalia.feature.map.pharmacy

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import backend.BackendStandIn
import com.valdevio.dallalia.DdocdocApplication
import com.valdevio.dallalia.feature.pharmacy.detail.PharmacyDetailActivity
import componentsupport.ComponentSource
import java.time.Duration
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

/**
 * The pharmacy map opens with the intent of the find-road navigator's default (the home's find-pharmacy
 * button), asks the stand-in for the pharmacies of the map's area, puts each on the map, and a tap on a marker
 * shows that pharmacy's panel, whose tap opens its detail.
 */
@RunWith(PhoneTestRunner::class)
class PharmacyMapActivityTest {

    /**
     * Assigned in setUp and handed back to TestSession.end in tearDown.
     */
    private lateinit var backend: BackendStandIn
    private val context = ApplicationProvider.getApplicationContext<DdocdocApplication>()
    /**
     * Stays null if a test fails before building the activity, so the safe calls in tearDown skip
     * the lifecycle steps.
     */
    private var controller: ActivityController<PharmacyMapActivity>? = null

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        // Runs work posted during destruction before the session ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        TestSession.end(backend)
    }

    @Test
    fun showsTheAreasPharmaciesAndOpensTheTappedOnesDetail() {
        val component = (context as ComponentSource).component as AppComponent.Component
        val intent = component.drugStoreFinder.createDefaultFindRoadIntent(context)
        controller = Robolectric.buildActivity(PharmacyMapActivity::class.java, intent).setup()
        val activity = controller!!.get()
        // The area request is asynchronous. Polling every 20 ms lets the main looper deliver the
        // result.
        waitFor(stepMillis = 20) { activity.viewModel.uiState.value.currentPharmacies.isNotEmpty() }

        val pharmacies = activity.viewModel.uiState.value.currentPharmacies
        // Passes the list as the failure message so a miss shows what arrived.
        assertTrue(pharmacies.toString(), pharmacies.any { it.title == "강남온누리약국" })
        // A marker's map is non-null only after the marker has been placed on a map.
        assertTrue(pharmacies.all { it.marker.map != null })
        assertTrue(activity.binding.tvTitle.text.endsWith("약국"))

        pharmacies.first { it.title == "강남온누리약국" }.marker.performClick()
        // The panel fills in after the marker click, so the name is awaited instead of read at
        // once.
        waitFor(stepMillis = 20) { activity.binding.tvPharmacyName.text.isNotEmpty() }
        assertEquals("강남온누리약국", activity.binding.tvPharmacyName.text.toString())
        assertEquals("서울 강남구 강남대로 396", activity.binding.tvAddress.text.toString())

        activity.binding.detailArea.performClick()
        // peekNextStartedActivity leaves the intent in the queue. nextStartedActivity on the next
        // line consumes it.
        waitFor(stepMillis = 20) { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(PharmacyDetailActivity::class.java.name, next.component?.className)
    }
}

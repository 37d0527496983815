package com.valdevio.dallalia.feature.hospital.visit

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import backend.BackendStandIn
import databinding.FragmentRecentVisitedHospitalBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/**
 * The recently visited hospitals tab, made by the component's hospital navigator and injected by the
 * component, lists (on coming back to it) the hospitals of the signed-in user's receptions from the
 * backend stand-in under its banner; closing the banner drops it from the list.
 */
@RunWith(PhoneTestRunner::class)
class RecentVisitedHospitalFragmentTest {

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
    fun comingBackListsTheVisitedHospitalsAndClosingTheBannerDropsIt() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val component = (context as componentsupport.ComponentSource).component as AppComponent.Component
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = component.getHospitalDetailIntentFactory().createVisitFragment()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        // The first resume only marks the tab initialized; coming back to it loads the list.
        controller.pause().resume()
        val binding = FragmentRecentVisitedHospitalBinding.bind(fragment.requireView())
        val adapter = binding.recyclerView.adapter as HospitalVisitAdapter
        waitFor { adapter.currentList.isNotEmpty() }
        // The answer closes the progress dialog that the load opened (it stayed over the list, dimming it).
        waitFor { fragment.childFragmentManager.findFragmentByTag("ProgressDialogFragment") == null }
        assertNull(fragment.childFragmentManager.findFragmentByTag("ProgressDialogFragment"))

        val items = adapter.currentList
        assertEquals(ListItem2.Header2, items.first())
        // The seed user's receptions: hospital-4 (finished half an hour ago), hospital-1 (today), hospital-2 (yesterday),
        // hospital-3 (a week ago).
        assertEquals(listOf("hospital-4", "hospital-1", "hospital-2", "hospital-3"), items.filterIsInstance<ListItem2.Body>().map { it.id })

        binding.recyclerView.measure(0, 0)
        binding.recyclerView.layout(0, 0, 1080, 1920)
        val header: RecyclerView.ViewHolder = binding.recyclerView.findViewHolderForAdapterPosition(0)!!
        header.itemView.findViewById<View>(com.valdevio.dallalia.R.id.btnConfirm)!!.performClick()
        waitFor { adapter.currentList.firstOrNull() != ListItem2.Header2 }
        assertTrue(adapter.currentList.none { it == ListItem2.Header2 })
        assertEquals(4, adapter.currentList.size)
    }
}

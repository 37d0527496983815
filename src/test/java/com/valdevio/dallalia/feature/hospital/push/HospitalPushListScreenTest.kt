package com.valdevio.dallalia.feature.hospital.push

import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.notice.adapter.NoticeAdapter
import backend.BackendStandIn
import com.valdevio.dallalia.feature.hospital.detail.HospitalDetailContainerActivity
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
import start.waitFor

/**
 * The hospital push list, opened through the component's push navigator and injected by it, shows
 * the messages hospitals sent the signed-in user (backend stand-in), newest first with their unread
 * marks; a message opens its hospital's detail, and back closes the list.
 */
@RunWith(PhoneTestRunner::class)
class HospitalPushListScreenTest {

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
    fun theListShowsTheHospitalsMessagesAndAMessageOpensItsHospital() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val component = (context as componentsupport.ComponentSource).component as AppComponent.Component
        val intent = component.pushNavigator.createPushListIntent(context)
        val activity = Robolectric.buildActivity(HospitalPushListActivity::class.java, intent).setup().get()
        val adapter = activity.binding.recyclerView.adapter as NoticeAdapter
        waitFor { adapter.currentList.isNotEmpty() }

        // The seed user's four messages from hospital-1 and hospital-2, newest first.
        assertEquals(listOf("crm-1", "crm-3", "crm-2", "crm-4"), adapter.currentList.map { it.crmPushScheduleId })
        assertEquals("Sunny Pediatric Clinic", adapter.currentList.first().hospitalTitle)
        assertEquals(listOf(true, true, false, false), adapter.currentList.map { it.exposure })
        assertEquals(View.GONE, activity.binding.groupEmpty.visibility)

        activity.binding.recyclerView.measure(0, 0)
        activity.binding.recyclerView.layout(0, 0, 1080, 1920)
        activity.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(HospitalDetailContainerActivity::class.java.name, opened.component?.className)

        activity.binding.ivBack.performClick()
        waitFor { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }
}

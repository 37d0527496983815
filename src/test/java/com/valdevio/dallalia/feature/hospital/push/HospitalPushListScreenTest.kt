package com.valdevio.dallalia.feature.hospital.push

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.network.BackendOverride
import app.notice.adapter.NoticeAdapter
import backend.BackendStandIn
import backend.SeedData
import com.valdevio.dallalia.feature.hospital.detail.HospitalDetailContainerActivity
import com.valdevio.dallalia.presentation.model.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner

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
        backend = BackendStandIn().start()
        System.setProperty(BackendOverride.PROPERTY, backend.baseUrl)
    }

    @After
    fun tearDown() {
        UserManager.clearUserInfo()
        System.clearProperty(BackendOverride.PROPERTY)
        backend.shutdown()
    }

    private fun signIn() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
            .putString("DDOCDOC_NEW_REFRESH_TOKEN", SeedData.REFRESH_TOKEN).commit()
        UserManager.getUserInfo().blockingGet()
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theListShowsTheHospitalsMessagesAndAMessageOpensItsHospital() {
        signIn()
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

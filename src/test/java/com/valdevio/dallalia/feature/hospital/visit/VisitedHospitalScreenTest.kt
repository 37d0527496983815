package com.valdevio.dallalia.feature.hospital.visit

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.hospital.visited.VisitedHospitalAdapter
import app.network.BackendOverride
import backend.BackendStandIn
import backend.SeedData
import com.valdevio.dallalia.presentation.model.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner

/**
 * J08 (visited hospitals): the list, opened by its activity's own intent factory and injected by the
 * component, shows the hospitals of the signed-in user's receptions from the backend stand-in, the most
 * recently visited first, and drops its loading dialog once loaded; its back button closes it.
 */
@RunWith(PhoneTestRunner::class)
class VisitedHospitalScreenTest {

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
    fun theListShowsTheVisitedHospitalsLatestFirstAndBackClosesIt() {
        signIn()
        val context = ApplicationProvider.getApplicationContext<Application>()
        val activity = Robolectric.buildActivity(
            VisitedHospitalActivity::class.java,
            VisitedHospitalActivity.createIntent(context),
        ).setup().get()
        val binding = activity.binding
        val adapter = binding.rvVisitedHospital.adapter as VisitedHospitalAdapter
        waitFor { adapter.currentList.isNotEmpty() }

        assertFalse(activity.isFinishing)
        // The seed user's receptions: hospital-1 (today), hospital-2 (yesterday), hospital-3 (a week ago).
        assertEquals(listOf("hospital-1", "hospital-2", "hospital-3"), adapter.currentList.map { it.id })
        assertEquals("Sunny Pediatric Clinic", adapter.currentList.first().title)
        // Every row but the last has a divider.
        assertEquals(listOf(true, true, false), adapter.currentList.map { it.showDivider })
        // The loading dialog shown while the list loads is gone once it has.
        waitFor { activity.supportFragmentManager.findFragmentByTag("ProgressDialogFragment") == null }
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("ProgressDialogFragment"))

        binding.ivBack.performClick()
        waitFor { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }
}

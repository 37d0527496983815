package com.valdevio.dallalia.feature.hospital.visit

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.hospital.visited.VisitedHospitalAdapter
import backend.BackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/**
 * The visited hospitals: the list, opened by its activity's own intent factory and injected by the
 * component, shows the hospitals of the signed-in user's receptions from the backend stand-in, the most
 * recently visited first, and drops its loading dialog once loaded; its back button closes it.
 */
@RunWith(PhoneTestRunner::class)
class VisitedHospitalScreenTest {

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
    fun theListShowsTheVisitedHospitalsLatestFirstAndBackClosesIt() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val activity = Robolectric.buildActivity(
            VisitedHospitalActivity::class.java,
            VisitedHospitalActivity.createIntent(context),
        ).setup().get()
        val binding = activity.binding
        val adapter = binding.rvVisitedHospital.adapter as VisitedHospitalAdapter
        waitFor { adapter.currentList.isNotEmpty() }

        assertFalse(activity.isFinishing)
        // The seed user's receptions: hospital-4 (finished half an hour ago), hospital-1 (today), hospital-2 (yesterday),
        // hospital-3 (a week ago).
        assertEquals(listOf("hospital-4", "hospital-1", "hospital-2", "hospital-3"), adapter.currentList.map { it.id })
        assertEquals("Haneul Children's Hospital", adapter.currentList.first().title)
        // Every row but the last has a divider.
        assertEquals(listOf(true, true, true, false), adapter.currentList.map { it.showDivider })
        // The loading dialog shown while the list loads is gone once it has.
        waitFor { activity.supportFragmentManager.findFragmentByTag("ProgressDialogFragment") == null }
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("ProgressDialogFragment"))

        binding.ivBack.performClick()
        waitFor { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun pullingToRefreshLoadsTheListAgainAndStopsTheSpinner() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val activity = Robolectric.buildActivity(
            VisitedHospitalActivity::class.java,
            VisitedHospitalActivity.createIntent(context),
        ).setup().get()
        val binding = activity.binding
        val adapter = binding.rvVisitedHospital.adapter as VisitedHospitalAdapter
        waitFor { adapter.currentList.isNotEmpty() }
        val viewModel = ViewModelProvider(activity)[VisitedHospitalViewModel2::class.java]

        // What the swipe-refresh listener sends when the list is pulled down.
        viewModel.dispatch(VisitUiAction.ClickRetry)
        assertTrue(viewModel.getStateFlow().value.isRefreshing)
        waitFor { !viewModel.getStateFlow().value.isRefreshing && !binding.swipeRefreshLayout.isRefreshing }

        assertFalse(viewModel.getStateFlow().value.isRefreshing)
        assertFalse(binding.swipeRefreshLayout.isRefreshing)
        assertEquals(listOf("hospital-4", "hospital-1", "hospital-2", "hospital-3"), adapter.currentList.map { it.id })
    }
}

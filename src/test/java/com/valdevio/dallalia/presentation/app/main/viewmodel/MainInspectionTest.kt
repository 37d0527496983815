package com.valdevio.dallalia.presentation.app.main.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.maintab.ScreenType2
import backend.BackendStandIn
import com.valdevio.dallalia.presentation.enumeration.InspectionType
import com.valdevio.dallalia.ui.view.main.RenewalMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/**
 * The main screen asks the server for the signed-in user's latest check-up result (GET /v3/inspections)
 * when it starts and holds it for the screens that offer its consultation.
 */
@RunWith(PhoneTestRunner::class)
class MainInspectionTest {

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
    fun mainScreenHoldsTheUsersCheckUpResult() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val activity = Robolectric.buildActivity(
            RenewalMainActivity::class.java,
            RenewalMainActivity.buildIntent(context, ScreenType2.MEDICAL_LIST, ScreenType2.Nothing, null),
        ).setup().get()
        // Returns the view model the activity already created, so its loaded data can be read.
        val viewModel = ViewModelProvider(activity)[MainViewModel::class.java]

        // The inspection arrives asynchronously after setup; polling avoids reading null.
        waitFor { viewModel.inspectionLiveData.value != null }

        val inspection = viewModel.inspectionLiveData.value!!
        assertEquals("inspection-1", inspection.id)
        assertEquals(InspectionType.HAS_INSPECTION, inspection.state)
        assertEquals("Sunny Pediatric Clinic", inspection.hospital.name)
        assertEquals("Han Seoyeon", inspection.patient.name)
    }
}

/*
 * Gets InspectionReceiptViewModel from a ViewModelProvider whose factory ViewModelFactoryHelper
 * builds for a Robolectric activity, in a signed-in backend session. The test loads one inspection
 * and waits for the button title LiveData. It then posts the receipt and finds the new entry in
 * the backend's reception list.
 */
package app.inspection2

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import backend.BackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.PhoneTestRunner
import start.TestSession
import start.waitFor
import viewmodels.ViewModelFactoryHelper

/**
 * Its screens are not built yet: the check-up consultation's reception view model, made by the component,
 * loads the consultation of the user's check-up result from the stand-in and receives it at the result's room.
 */
@RunWith(PhoneTestRunner::class)
class InspectionReceiptViewModelTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        // Uses TestSession's signed-in start. The reception tests below instead start the bare
        // backend and store a refresh token themselves.
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    @Test
    fun theConsultationIsLoadedAndReceivedAtTheResultsRoom() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val factory = ViewModelFactoryHelper.forActivity(activity, ViewModelProvider.NewInstanceFactory())
        val viewModel = ViewModelProvider(activity, factory)[InspectionReceiptViewModel::class.java]
        val titles = mutableListOf<String>()
        // The observer is attached before loading, so every emitted title is recorded. The
        // exact-list assert then also proves that only one title was emitted.
        viewModel.getReceiptStates().getReceiptButtonTitle().observeForever { titles += it }

        viewModel.loadInspectionReceipt("inspection-1")
        waitFor { titles.isNotEmpty() }
        assertEquals(listOf("접수하기 (Sunny Pediatric Clinic)"), titles)

        // Counting first lets the wait detect when the post reaches the backend, and last() picks
        // the entry just added.
        val before = backend.state.receptions.size
        viewModel.postReceipt()
        waitFor { backend.state.receptions.size > before }
        val received = backend.state.receptions.last()
        // The receipt is expected to go to hospital-1 at unit-1, with the consultation text as its
        // symptom.
        assertEquals("hospital-1" to "unit-1", received.hospitalId to received.unitKey)
        assertEquals("검사결과 상담", received.symptomText)
    }
}

/*
 * Gets the list view model from the application's component and runs LoadScreen against the
 * initial state. toList collects every emitted update and returns once the flow completes;
 * runBlocking keeps the test waiting for that. The expected names and statuses come from the
 * records the backend serves to the signed-in user. The test checks that exactly one
 * UpdateVaccinationData carries the user's name, each vaccine's status and the summary card.
 */
package app.vaccination.ui

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.vaccination.ui.VaccinationInquiryContract.State.VaccinationStatus
import app.vaccination.ui.VaccinationInquiryContract.UpdateState
import backend.BackendStandIn
import com.valdevio.dallalia.DdocdocApplication
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner
import start.TestSession

/**
 * The vaccination list's view model, built by the component, loads the signed-in user's children
 * from the backend stand-in and sorts each record into done / due now / expected.
 */
@RunWith(PhoneTestRunner::class)
class VaccinationListViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        // The session must be signed in, or the view model has no user whose children it can load.
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    @Test
    fun loadingTheScreenShowsTheChildsRecordsByStatus() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<DdocdocApplication>()
        // The application exposes its component as a general type; the cast is needed to reach
        // vaccinationListViewModel.
        val component = app.getComponent() as AppComponent.Component
        // An empty SavedStateHandle: nothing is passed in from a previous screen.
        val viewModel = component.vaccinationListViewModel(SavedStateHandle())

        val effects = viewModel.handleAction(
            VaccinationInquiryAction.LoadScreen,
            VaccinationInquiryContract.State.getInitialState()
        ).toList()

        // single() fails if the flow emitted zero or several data updates, so this also checks
        // there is exactly one.
        val data = effects.filterIsInstance<UpdateState.UpdateVaccinationData>().single()
        assertEquals("Han Jiwoo", data.userName)
        assertEquals(
            mapOf(
                "BCG(피내용)" to VaccinationStatus.COMPLETED,
                "HepB" to VaccinationStatus.TARGET,
                "MMR" to VaccinationStatus.EXPECTED,
            ),
            data.vaccinationList.associate { it.vaccinationName to it.state }
        )
        // One record is due, so the card asks for it.
        assertEquals(VaccinationStatus.TARGET, data.currentVaccinationUiData?.state)
        // The title's count matches the one record in TARGET state.
        assertEquals("1건의 예방접종이\n필요합니다.", data.currentVaccinationUiData?.currentTitle?.text)
    }
}

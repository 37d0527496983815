/*
 * Exercises MutationViewModel against the signed-in session's backend; the view model is made
 * through ViewModelFactoryHelper for a bare ComponentActivity. One test dispatches
 * PrescriptionEvents in order: load, filter to one child, change a memo, clear the filter, delete.
 * It waits on stateFlow after each step, because each step works on the list the previous one
 * left. At the end it reads the backend's stored prescriptions through PrescriptionEndpoints.
 */
package app.prescription.ui

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.document.list.FilterOption
import app.mutation.viewmodel.MutationViewModel
import app.prescription.event.PrescriptionEvent
import backend.BackendStandIn
import backend.PrescriptionEndpoints
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.PhoneTestRunner
import start.TestSession
import start.waitFor
import viewmodels.ViewModelFactoryHelper

/**
 * The prescription management list (PrescriptionManagementFragment's view model, made by the
 * component) shows the signed-in user's saved prescriptions from the server, filters them by family
 * member, saves a memo and deletes a prescription on the server, the list following each change.
 */
@RunWith(PhoneTestRunner::class)
class PrescriptionManagementTest {

    private lateinit var backend: BackendStandIn
    /**
     * Each test gets one activity, destroyed in tearDown.
     */
    private lateinit var controller: ActivityController<ComponentActivity>

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
        controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.end(backend)
    }

    private fun viewModel(): MutationViewModel {
        val activity = controller.get()
        val factory = ViewModelFactoryHelper.forActivity(activity, ViewModelProvider.NewInstanceFactory())
        // ViewModelProvider is scoped to the activity, so repeated calls within a test return the
        // same MutationViewModel.
        return ViewModelProvider(activity, factory)[MutationViewModel::class.java]
    }

    /**
     * Returns the ids in the order the state lists them.
     */
    private fun ids(viewModel: MutationViewModel) = viewModel.stateFlow.value.prescriptionList.map { it.id }

    @Test
    fun theListFiltersByMemberSavesAMemoAndDeletes() {
        val viewModel = viewModel()
        viewModel.dispatch(PrescriptionEvent.OnClosePrescription)
        // The wait also requires isRefresh to be false, so the refresh has finished before the
        // order is checked.
        waitFor(stepMillis = 20) { ids(viewModel).size == 4 && !viewModel.stateFlow.value.isRefresh }
        assertEquals(listOf("prescription-4", "prescription-1", "prescription-2", "prescription-3"), ids(viewModel))
        // The user's own prescriptions are marked as the user's; the children's are not.
        assertEquals(listOf(true, true, false, false), viewModel.stateFlow.value.prescriptionList.map { it.isUser })
        assertEquals(listOf("Tylenol 500mg", "Mucopect"), viewModel.stateFlow.value.prescriptionList[1].medicines!!.map { it.name })

        // Filtering to child-1 leaves only prescription-2, and the empty layout stays hidden.
        viewModel.dispatch(PrescriptionEvent.OnFilteredList(FilterOption.Family("child-1", "Han Jiwoo", "CHILD", true)))
        waitFor(stepMillis = 20) { ids(viewModel) == listOf("prescription-2") }
        assertEquals(listOf("prescription-2"), ids(viewModel))
        assertFalse(viewModel.stateFlow.value.emptyLayoutVisible)

        viewModel.dispatch(PrescriptionEvent.OnChangeMemo("prescription-2", "before bed"))
        // firstOrNull keeps the wait from throwing while the list is briefly empty.
        waitFor(stepMillis = 20) { viewModel.stateFlow.value.prescriptionList.firstOrNull()?.memo == "before bed" }
        assertEquals("before bed", viewModel.stateFlow.value.prescriptionList.single().memo)

        viewModel.dispatch(PrescriptionEvent.OnFilteredList(FilterOption.getAll()))
        waitFor(stepMillis = 20) { ids(viewModel).size == 4 }
        // Index 1 is prescription-1, one of the user's own.
        val mine = viewModel.stateFlow.value.prescriptionList[1]
        viewModel.dispatch(PrescriptionEvent.OnDeletePrescription(mine))
        waitFor(stepMillis = 20) { ids(viewModel) == listOf("prescription-4", "prescription-2", "prescription-3") }
        // The backend lists ids 2, 3, 4 while the view model shows 4, 2, 3, so the deletion is
        // checked on the server and not just in the state.
        assertEquals(listOf("prescription-2", "prescription-3", "prescription-4"), PrescriptionEndpoints.stateOf(backend.state).map { it.id })
    }
}

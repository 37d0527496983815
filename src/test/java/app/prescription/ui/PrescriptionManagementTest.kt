package app.prescription.ui

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.document.list.FilterOption
import app.mutation.viewmodel.MutationViewModel
import app.network.BackendOverride
import app.prescription.event.PrescriptionEvent
import backend.BackendStandIn
import backend.PrescriptionEndpoints
import backend.SeedData
import com.valdevio.dallalia.presentation.model.UserManager
import java.time.Duration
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
import viewmodels.ViewModelFactoryHelper

/**
 * J12.1: the prescription management list (PrescriptionManagementFragment's view model, made by the
 * component) shows the signed-in user's saved prescriptions from the server, filters them by family
 * member, saves a memo and deletes a prescription on the server, the list following each change.
 */
@RunWith(PhoneTestRunner::class)
class PrescriptionManagementTest {

    private lateinit var backend: BackendStandIn
    private lateinit var controller: ActivityController<ComponentActivity>

    @Before
    fun setUp() {
        backend = BackendStandIn().start()
        System.setProperty(BackendOverride.PROPERTY, backend.baseUrl)
        val context = ApplicationProvider.getApplicationContext<Application>()
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
            .putString("DDOCDOC_NEW_REFRESH_TOKEN", SeedData.REFRESH_TOKEN).commit()
        UserManager.getUserInfo().blockingGet()
        controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        UserManager.clearUserInfo()
        System.clearProperty(BackendOverride.PROPERTY)
        backend.shutdown()
    }

    private fun viewModel(): MutationViewModel {
        val activity = controller.get()
        val factory = ViewModelFactoryHelper.forActivity(activity, ViewModelProvider.NewInstanceFactory())
        return ViewModelProvider(activity, factory)[MutationViewModel::class.java]
    }

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private fun ids(viewModel: MutationViewModel) = viewModel.stateFlow.value.prescriptionList.map { it.id }

    @Test
    fun theListFiltersByMemberSavesAMemoAndDeletes() {
        val viewModel = viewModel()
        viewModel.dispatch(PrescriptionEvent.OnClosePrescription)
        waitUntil { ids(viewModel).size == 3 && !viewModel.stateFlow.value.isRefresh }
        assertEquals(listOf("prescription-1", "prescription-2", "prescription-3"), ids(viewModel))
        // The user's own prescription is marked as the user's; the children's are not.
        assertEquals(listOf(true, false, false), viewModel.stateFlow.value.prescriptionList.map { it.isUser })
        assertEquals(listOf("Tylenol 500mg", "Mucopect"), viewModel.stateFlow.value.prescriptionList[0].medicines!!.map { it.name })

        viewModel.dispatch(PrescriptionEvent.OnFilteredList(FilterOption.Family("child-1", "Han Jiwoo", "CHILD", true)))
        waitUntil { ids(viewModel) == listOf("prescription-2") }
        assertEquals(listOf("prescription-2"), ids(viewModel))
        assertFalse(viewModel.stateFlow.value.emptyLayoutVisible)

        viewModel.dispatch(PrescriptionEvent.OnChangeMemo("prescription-2", "before bed"))
        waitUntil { viewModel.stateFlow.value.prescriptionList.firstOrNull()?.memo == "before bed" }
        assertEquals("before bed", viewModel.stateFlow.value.prescriptionList.single().memo)

        viewModel.dispatch(PrescriptionEvent.OnFilteredList(FilterOption.getAll()))
        waitUntil { ids(viewModel).size == 3 }
        val mine = viewModel.stateFlow.value.prescriptionList.first()
        viewModel.dispatch(PrescriptionEvent.OnDeletePrescription(mine))
        waitUntil { ids(viewModel) == listOf("prescription-2", "prescription-3") }
        assertEquals(listOf("prescription-2", "prescription-3"), ids(viewModel))
        assertEquals(listOf("prescription-2", "prescription-3"), PrescriptionEndpoints.stateOf(backend.state).map { it.id })
    }
}

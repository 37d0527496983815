/*
 * Drives a medicine detail view model inside a Robolectric ComponentActivity against the backend
 * that TestSession starts signed in, and checks both its state and its one-shot effects. setUp
 * starts the session and then builds the activity. tearDown destroys the activity, drains the main
 * looper and only then ends the session with the same backend. The test gets the view model
 * through ViewModelFactoryHelper, dispatches events and polls stateFlow with waitFor. It starts
 * collecting eventFlow on the activity's lifecycleScope before it dispatches the event that should
 * emit.
 */
package medicinedetail

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.mutation.MutationViewModel
import backend.BackendStandIn
import androidx.lifecycle.lifecycleScope
import event2.ViewEvent
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import medicinedetail.MedicineDetailContract.MedicineDetailEffect
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * A medicine of a prescription (MedicineDetailFragment's view model, made by the component)
 * shows its information from the server; tapping the form digest opens and closes it.
 */
@RunWith(PhoneTestRunner::class)
class MedicineDetailTest {

    private lateinit var backend: BackendStandIn
    private lateinit var controller: ActivityController<ComponentActivity>

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
        // setup() moves the activity through create, start and resume, so its lifecycleScope is
        // active by the time the test collects effects on it.
        controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        // Runs any main-looper tasks posted while the activity was being destroyed, before
        // TestSession.end is called.
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.end(backend)
    }

    @Test
    fun theMedicineShowsItsInformationAndTheDigestToggles() {
        val activity = controller.get()
        // The provider keys the view model to this activity, so every lookup within the activity
        // returns the same instance.
        val factory = ViewModelFactoryHelper.forActivity(activity, ViewModelProvider.NewInstanceFactory())
        val viewModel = ViewModelProvider(activity, factory)[MutationViewModel::class.java]

        viewModel.dispatch(ViewEvent.OnViewCreated("A13"))
        // The medicine arrives asynchronously, so this polls every 20 ms until it is set; the !!
        // below depends on this wait.
        waitFor(stepMillis = 20) { viewModel.stateFlow.value.medicine != null }
        val medicine = viewModel.stateFlow.value.medicine!!
        assertEquals("Amoxicillin syrup", medicine.proKorName)
        assertEquals("Antibiotic", medicine.info?.phgName)
        assertEquals("Finish the whole course.", medicine.info?.warning)
        // guide is nullable: a null guide makes the mapped value null and fails this equality.
        assertEquals(listOf("5 dose 3 times a day for 7 days"), medicine.guide?.map { it.description })

        viewModel.dispatch(ViewEvent.Close)
        waitFor(stepMillis = 20) { viewModel.stateFlow.value.isCollapsingProFormDigest }
        assertTrue(viewModel.stateFlow.value.isCollapsingProFormDigest)

        // The medicine's picture (the server's image) opens in the full-screen viewer.
        val effects = mutableListOf<MedicineDetailEffect>()
        // Idling the main looper lets the collector launched on lifecycleScope start before Back
        // is dispatched.
        viewModel.eventFlow.onEach { effects += it }.launchIn(activity.lifecycleScope)
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.dispatch(ViewEvent.Back)
        waitFor(stepMillis = 20) { effects.isNotEmpty() }
        // single() fails if more than one effect arrived, and the cast fails for any other effect
        // type; the URL must end with the id dispatched at the start plus .png.
        assertTrue((effects.single() as MedicineDetailEffect.NaviToImageFullScreen).url!!.endsWith("/A13.png"))
    }
}

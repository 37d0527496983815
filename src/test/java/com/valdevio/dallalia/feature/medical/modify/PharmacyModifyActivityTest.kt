/*
 * Checks PharmacyModifyActivity opened with MedicalNavigatorImpl's modify intent for a fixed
 * pharmacy title and id. `open` starts the activity and fetches its MutationViewModel, then waits
 * until the title from the extras reaches the state. The tests dispatch messages straight to the
 * view model. They then read the activity's result, the change requests recorded by the backend,
 * and the snackbar state.
 */
package com.valdevio.dallalia.feature.medical.modify

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.message.Message2
import backend.BackendStandIn
import backend.PharmacyEndpoints
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import sa.MutationViewModel
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/**
 * The pharmacy change request (PharmacyModifyActivity, opened with the "medicalTitle"/"medicalId" extras
 * that MedicalNavigator.createModifyIntent puts, injected and its view model made by the component) sends the
 * typed text for that pharmacy and returns the thanks message; an empty text is not sent.
 */
@RunWith(PhoneTestRunner::class)
class PharmacyModifyActivityTest {

    /**
     * Assigned in setUp and passed back to TestSession.end in tearDown.
     */
    private lateinit var backend: BackendStandIn
    private var controller: ActivityController<PharmacyModifyActivity>? = null

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        TestSession.end(backend)
    }

    private fun open(): Pair<PharmacyModifyActivity, MutationViewModel> {
        // Builds the intent with MedicalNavigatorImpl directly instead of asking the component for
        // it.
        val intent = medical.navigation.MedicalNavigatorImpl(RuntimeEnvironment.getApplication())
            .createModifyIntent("역삼24시약국", "drugstore-2")
        controller = Robolectric.buildActivity(PharmacyModifyActivity::class.java, intent).setup()
        val activity = controller!!.get()
        // ViewModelProvider on the activity returns the instance the activity already holds under
        // the default key, so both observe the same state.
        val viewModel = ViewModelProvider(activity)[MutationViewModel::class.java]
        // A non-empty title shows the view model has read the intent extras. Dispatching earlier
        // could race that setup.
        waitFor(stepMillis = 20) { viewModel.stateFlow.value.title.isNotEmpty() }
        return activity to viewModel
    }

    @Test
    fun sendsTheRequestAndReturnsTheThanks() {
        val (activity, viewModel) = open()
        assertEquals("역삼24시약국", viewModel.stateFlow.value.title)

        viewModel.dispatch(Message2.InputMessage("토요일은 오후 1시까지 영업합니다."))
        // Waits until the input is in the state, then submits exactly the stored text.
        waitFor(stepMillis = 20) { viewModel.stateFlow.value.hasText }
        viewModel.dispatch(Message2.OnClickSubmit(viewModel.stateFlow.value.text))
        waitFor(stepMillis = 20) { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("수정 요청이 완료되었습니다. 감사합니다.", shadowOf(activity).resultIntent.getStringExtra("message"))
        // single fails if the submission was sent zero times or more than once.
        val sent = PharmacyEndpoints.stateOf(backend.state).changeRequests.single()
        assertEquals("drugstore-2", sent.drugStoreId)
        assertEquals("역삼24시약국", sent.title)
        assertEquals("토요일은 오후 1시까지 영업합니다.", sent.description)
    }

    @Test
    fun anEmptyRequestIsNotSent() {
        val (activity, viewModel) = open()
        // Submits an empty string without any prior input.
        viewModel.dispatch(Message2.OnClickSubmit(""))
        val snackBar = activity.snackBarHandler
        // The empty-text rule answers through the snackbar, shown asynchronously.
        waitFor(stepMillis = 20) { snackBar.state.value.visible }

        assertEquals("요청할 내용을 입력해 주세요.", snackBar.state.value.message)
        assertTrue(PharmacyEndpoints.stateOf(backend.state).changeRequests.isEmpty())
        assertTrue(!activity.isFinishing)
        // Hides the snackbar before tearDown destroys the activity.
        snackBar.dismiss()
    }
}

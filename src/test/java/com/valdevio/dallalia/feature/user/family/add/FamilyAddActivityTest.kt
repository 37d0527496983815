package com.valdevio.dallalia.feature.user.family.add

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import backend.BackendStandIn
import backend.SeedData
import com.valdevio.dallalia.feature.user.navigation.payload.FamilyAddType
import family.add.FamilyAddContract.State.FamilyForm.ValidationState
import family.add.MutateViewModel
import family.add.ScreenEvent
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/**
 * The add-family screen (FamilyAddActivity, opened with the intent UserNavigationImpl builds, its view
 * model made by the component) sends the typed member in the bulk POST; the stand-in keeps it.
 */
@RunWith(PhoneTestRunner::class)
class FamilyAddActivityTest {

    private lateinit var backend: BackendStandIn
    private var controller: ActivityController<FamilyAddActivity>? = null

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        // The ?. chain does nothing when a test failed before open() set the controller.
        controller?.pause()?.stop()?.destroy()
        // Runs work queued during destroy on Robolectric's clock before the backend is ended under
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        TestSession.end(backend)
    }

    private fun open(): Pair<FamilyAddActivity, MutateViewModel> {
        val intent = app.navigation6.UserNavigationImpl(RuntimeEnvironment.getApplication())
            .createFamilyAddIntent(FamilyAddType.FamilyManagement)
        controller = Robolectric.buildActivity(FamilyAddActivity::class.java, intent)
        controller!!.setup()
        // ViewModelProvider on the activity returns the instance already kept in its
        // ViewModelStore, so events sent here reach the screen's own model.
        val viewModel = ViewModelProvider(controller!!.get())[MutateViewModel::class.java]
        // Form 0 is filled in asynchronously; every later event addresses index 0, so it must
        // exist first.
        waitFor(stepMillis = 20) { viewModel.stateFlow.value.forms.size == 1 }
        return controller!!.get() to viewModel
    }

    private fun MutateViewModel.typeOnKeypad(digits: String) {
        onAction(ScreenEvent.ClickSsnBackNumber(0))
        digits.forEach { onAction(ScreenEvent.ClickSecurityNumberPad(it)) }
        // Applies the main-looper work the keypad events posted, so the next assertion sees the
        // validated back number.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun anAddedMemberReachesTheServerAndTheScreenCloses() {
        val (activity, viewModel) = open()
        assertEquals(FamilyAddType.FamilyManagement, viewModel.stateFlow.value.type)
        viewModel.onAction(ScreenEvent.InputName(0, "Han Dahee"))
        viewModel.onAction(ScreenEvent.InputBirthdate(0, "20240101"))
        viewModel.typeOnKeypad("4123456")
        assertFalse(viewModel.stateFlow.value.fenneViaDialogState.visible)
        viewModel.onAction(ScreenEvent.ClickAgreeProxyReceptionCheckbox(true))
        viewModel.onAction(ScreenEvent.ClickAgreeCollectSsnCheckbox(true))
        shadowOf(Looper.getMainLooper()).idle()
        // With name, birthdate, a valid back number and both agreements set, the state allows
        // submission.
        assertTrue(viewModel.stateFlow.value.canSubmit())

        viewModel.onAction(ScreenEvent.ClickCompleteButton)
        // The screen finishes only after the bulk POST returns, so the backend state read below is
        // complete.
        waitFor(stepMillis = 20) { activity.isFinishing }
        // single fails on zero or several matches, so a repeated POST would also fail here.
        val added = backend.state.familyMembers.single { it.name == "Han Dahee" }
        assertEquals(SeedData.USER_ID, added.userId)
        // The gender comes from the first back digit (4: a woman born after 2000); the stand-in types her by age.
        assertEquals("F", added.gender)
        assertEquals("CHILD", added.familyType)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun aResidentNumberWithAWrongCheckDigitKeepsTheFormFromBeingSent() {
        val (activity, viewModel) = open()
        // Snapshot of the count, so the check below catches any member added by a stray POST.
        val before = backend.state.familyMembers.size
        viewModel.onAction(ScreenEvent.InputName(0, "Han Minjun"))
        viewModel.onAction(ScreenEvent.InputBirthdate(0, "19900101"))
        viewModel.onAction(ScreenEvent.ClickAgreeProxyReceptionCheckbox(true))
        viewModel.onAction(ScreenEvent.ClickAgreeCollectSsnCheckbox(true))
        // Born before 2019-10-01: the 13th digit must match the weighted check digit (here 8).
        viewModel.typeOnKeypad("1234567")
        assertEquals(ValidationState.Invalid, viewModel.stateFlow.value.forms[0].ssnValidation)
        assertFalse(viewModel.stateFlow.value.canSubmit())
        // The click is sent even though the state refuses submission, to show that it is ignored.
        viewModel.onAction(ScreenEvent.ClickCompleteButton)
        // Gives any request that the click might start 200 ms of looper time before the count is
        // compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertFalse(activity.isFinishing)
        assertEquals(before, backend.state.familyMembers.size)

        // The front 900101 and back 123456 give a weighted sum of 124 (weights 2–9, then 2–5). 124
        // mod 11 is 3, and 11 − 3 is 8, so the thirteenth digit must be 8. Each call re-sends the
        // back-number click before its seven digits.
        viewModel.typeOnKeypad("1234568")
        assertEquals(ValidationState.Valid, viewModel.stateFlow.value.forms[0].ssnValidation)
        assertTrue(viewModel.stateFlow.value.canSubmit())
    }
}

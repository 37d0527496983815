package com.valdevio.dallalia.feature.user.password

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.user.model.PasswordChangePayload
import backend.BackendStandIn
import backend.PasswordEndpoints
import backend.SeedData
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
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
import password.PasswordChange
import start.PhoneTestRunner
import start.TestSession
import start.waitFor
import viewmodel.ChangeType
import viewmodel.StateViewModel

/**
 * The password change screen, opened with the intent that the account edit's user navigator builds
 * (type KNOWN), takes the current and the new password and sends the change; the server refuses a wrong
 * current password (shown in the snack bar, nothing changed) and keeps a right one's new password.
 */
@RunWith(PhoneTestRunner::class)
class PasswordChangeActivityTest {

    private lateinit var backend: BackendStandIn
    private var controller: ActivityController<PasswordChangeActivity>? = null
    /**
     * Collects every effect from one test; the refusal case expects exactly one.
     */
    private val effects = mutableListOf<PasswordChange.Effect>()
    /**
     * JUnit builds a new instance per test, so each test gets its own scope, and tearDown cancels
     * it.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        // Stops the eventFlow collector before the activity and its view model are destroyed.
        scope.cancel()
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        TestSession.end(backend)
    }

    private fun submit(current: String, new: String): StateViewModel {
        val intent = PasswordChangeActivity.createIntent(RuntimeEnvironment.getApplication(), PasswordChangePayload(type = "KNOWN"))
        controller = Robolectric.buildActivity(PasswordChangeActivity::class.java, intent).setup()
        val viewModel = ViewModelProvider(controller!!.get())[StateViewModel::class.java]
        // Collection starts before any field is filled, so the effect sent after the click lands
        // in effects.
        viewModel.eventFlow.onEach { effects += it }.launchIn(scope)
        // Lets the activity's start-up work apply the payload before changeType is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(ChangeType.KNOWN, viewModel.state.value.changeType)
        viewModel.onUpdateCurrentPassword(current)
        viewModel.onUpdateChangePassword(new)
        viewModel.onUpdateChangePasswordCheck(new)
        // Waits on the check field because it is the last update sent and state changes may apply
        // later.
        waitFor(stepMillis = 20) { viewModel.state.value.changePasswordCheck == new }
        // Fails here, not on a missing effect, if the inputs break the rule tested in the third
        // test.
        assertTrue(viewModel.state.value.isSubmitEnabled())
        viewModel.onClickSubmitButton()
        return viewModel
    }

    @Test
    fun aWrongCurrentPasswordIsRefusedAndShown() {
        val viewModel = submit("wrong-pass", "newpass123")
        waitFor(stepMillis = 20) { effects.isNotEmpty() }
        // The cast fails if the effect is of another kind; single fails if more than one was sent.
        val effect = effects.single() as PasswordChange.Effect.ShowSnackBar
        assertTrue(effect.message.isNotEmpty())
        assertFalse(viewModel.state.value.showSuccessChangeDialog)
        assertFalse(viewModel.state.value.showLoading)
        // The seeded user's stored password is still the seed value, so the refusal changed
        // nothing.
        assertEquals(PasswordEndpoints.SEED_PASSWORD, PasswordEndpoints.passwordsOf(backend.state)[SeedData.USER_ID])
    }

    @Test
    fun theRightCurrentPasswordChangesItOnTheServer() {
        val viewModel = submit(PasswordEndpoints.SEED_PASSWORD, "newpass123")
        waitFor(stepMillis = 20) { viewModel.state.value.showSuccessChangeDialog }
        assertTrue(viewModel.state.value.showSuccessChangeDialog)
        assertEquals("newpass123", PasswordEndpoints.passwordsOf(backend.state)[SeedData.USER_ID])
    }

    @Test
    fun submitWaitsForTheCodesPasswordRule() {
        // 6 to 20 characters for the current and the new password, and the same new password twice.
        val known = PasswordChange.State(currentPassword = "abcdef", changePassword = "abcdefg", changePasswordCheck = "abcdefg")
        // "abcdef" is 6 characters, the shortest current password accepted.
        assertTrue(known.isSubmitEnabled())
        // "abc" has 3 characters, below the 6-character minimum.
        assertFalse(known.copy(currentPassword = "abc").isSubmitEnabled())
        assertFalse(known.copy(changePasswordCheck = "abcdefh").isSubmitEnabled())
        // With FORGOT an empty current password still passes, so its length counts for KNOWN.
        assertTrue(known.copy(changeType = ChangeType.FORGOT, currentPassword = "").isSubmitEnabled())
    }
}

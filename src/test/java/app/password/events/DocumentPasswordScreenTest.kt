/*
 * Launches DocumentPasswordActivity from its own intent and drives its view model by dispatching
 * keypad presses one digit at a time. After each digit the helper waits until the count of digits
 * in the state's password changes, so presses never outrun the view model. Each test checks the
 * state and the activity's result, then asks the backend directly whether the PIN was registered.
 * A 200 answer means it was registered, and 400 means it was not.
 */
package app.password.events

import android.app.Activity
import androidx.lifecycle.ViewModelProvider
import app.document.payload.DocumentPasswordPayload
import app.password.events.DocumentPasswordMutate.State.PadInput
import backend.BackendStandIn
import backend.SeedData
import com.valdevio.dallalia.feature.document.navigation.payload.DocumentPasswordNotice
import com.valdevio.dallalia.feature.document.password.DocumentPasswordActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/**
 * The document PIN screen, opened by its intent and injected by the component, takes the PIN twice
 * on its keypad; when both match it registers the PIN with the server and closes with RESULT_OK. A second
 * entry that differs registers nothing and asks again.
 */
@RunWith(PhoneTestRunner::class)
class DocumentPasswordScreenTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    private fun open(): Pair<ActivityController<DocumentPasswordActivity>, SearchViewModel> {
        val context = RuntimeEnvironment.getApplication()
        val intent = DocumentPasswordActivity.createIntent(context, DocumentPasswordPayload(), DocumentPasswordNotice())
        val controller = Robolectric.buildActivity(DocumentPasswordActivity::class.java, intent).setup()
        // The screen's viewModel(): the same instance, made by the component's factory.
        val viewModel = ViewModelProvider(controller.get())[SearchViewModel::class.java]
        // The pad items appear only after the screen starts, so this keeps a test from typing
        // before the keypad exists.
        waitFor(stepMillis = 20) { viewModel.state.value.padItems.isNotEmpty() }
        return controller to viewModel
    }

    private fun type(viewModel: SearchViewModel, pin: String) {
        pin.forEach { digit ->
            val filled = viewModel.state.value.password.count { it.isDigit() }
            viewModel.dispatch(PasswordEvent.OnClickPadItem(PadInput.Number(digit.digitToInt())))
            // Waiting for any change rather than filled + 1 also passes on the sixth digit. There
            // the count goes from 5 to 0 as the row is cleared for the confirmation step.
            waitFor(stepMillis = 20) { viewModel.state.value.password.count { it.isDigit() } != filled }
        }
    }

    /** The stand-in's answer to POST /v3/papers/auth for this PIN. */
    private fun verify(pin: String): Int {
        // The request is sent with the seeded access token outside the app's client, so the code
        // reflects only what the server stored.
        val body = """{"paperPassword":"$pin","userDi":""}""".toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url(backend.baseUrl.trimEnd('/') + "/v3/papers/auth")
            .header("Authorization", "Bearer ${SeedData.ACCESS_TOKEN}").post(body).build()
        // use closes the response once its code has been read.
        return OkHttpClient().newCall(request).execute().use { it.code }
    }

    @Test
    fun aPinTypedTwiceIsRegisteredAndTheScreenClosesWithOk() {
        val (controller, viewModel) = open()
        assertEquals(12, viewModel.state.value.padItems.size)

        type(viewModel, "135790")
        // The first entry moves to the confirmation step with an empty row.
        waitFor(stepMillis = 20) { viewModel.state.value.previousPassword.all { it.isDigit() } && viewModel.state.value.password.none { it.isDigit() } }
        // previousPassword is a char array; String joins it so the first entry, 135790, can be
        // compared whole.
        assertEquals("135790", String(viewModel.state.value.previousPassword))

        type(viewModel, "135790")
        waitFor(stepMillis = 20) { controller.get().isFinishing }

        assertTrue(controller.get().isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).resultCode)
        assertEquals(200, verify("135790"))
    }

    @Test
    fun aDifferentConfirmationRegistersNothing() {
        val (controller, viewModel) = open()
        type(viewModel, "135790")
        waitFor(stepMillis = 20) { viewModel.state.value.previousPassword.all { it.isDigit() } && viewModel.state.value.password.none { it.isDigit() } }

        type(viewModel, "111111")
        // The mismatch shows only through errorMessage; the row is cleared and the activity stays
        // open, as the lines below check.
        waitFor(stepMillis = 20) { viewModel.state.value.errorMessage.isNotEmpty() }

        assertEquals("비밀번호가 일치하지 않습니다.", viewModel.state.value.errorMessage)
        assertTrue(viewModel.state.value.password.none { it.isDigit() })
        assertTrue(!controller.get().isFinishing)
        // A 400 for the first PIN shows that the mismatch left nothing registered on the server.
        assertEquals(400, verify("135790"))
    }
}

/*
 * Runs both family-sharing dialogs against a MockWebServer whose dispatcher answers from
 * FamilyShareEndpoints over a seeded state. BackendOverride's system property points the app at
 * that server for each test. Each test signs a seed user in by saving tokens through
 * DdocTokenStore, then shows a dialog in a Robolectric FragmentActivity. Once the dialog has
 * settled, the test reads the server's recorded requests in arrival order to check path, bearer
 * token and body. currentCode asks the server directly for the first user's code, and that call is
 * recorded too, which sets how many takeRequest calls each test needs.
 */
package family

import android.content.Context
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.databinding.DialogSharedCreateInvteCodeBinding
import databinding.DialogSharedFamilyInputCodeBinding
import app.network.BackendOverride
import app.prefs2.DdocTokenStore
import app.prefs2.SharedPrefStore
import backend.Answers
import backend.ApiCall
import backend.FamilyShareEndpoints
import backend.SeedData
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner
import start.waitFor

/**
 * Family sharing by invite code, through the two share dialogs with their view models from the
 * app's component and the backend stand-in: the invite dialog (injected by the component) shows the
 * signed-in user's partner code; the code entry dialog connects the user to the code's owner.
 */
@RunWith(PhoneTestRunner::class)
class InviteCodeDialogTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * JUnit builds a new instance for every test, so each test starts from freshly seeded state.
     */
    private val state = SeedData.newState()
    private val server = MockWebServer()

    @Before
    fun startBackend() {
        server.dispatcher = object : Dispatcher() {
            // Requests are answered one at a time under a lock on the state object, so two
            // requests never read and change it at once.
            override fun dispatch(request: RecordedRequest): MockResponse = synchronized(state) {
                // Endpoints FamilyShareEndpoints does not answer get a not-found response instead
                // of leaving the dispatcher with null.
                FamilyShareEndpoints.answer(ApiCall(request, state)) ?: Answers.notFound("endpoint")
            }
        }
        server.start()
        // Set after start(), because server.url needs the port the server was given.
        System.setProperty(BackendOverride.PROPERTY, server.url("/").toString())
    }

    @After
    fun stopBackend() {
        System.clearProperty(BackendOverride.PROPERTY)
        server.shutdown()
    }

    @Test
    fun theDialogShowsTheSignedInUsersPartnerCode() {
        // Both token arguments get the first seed user's access token, so the dialog's request
        // carries it as Bearer.
        DdocTokenStore(SharedPrefStore(context, context.packageName))
            .saveToken(null, SeedData.ACCESS_TOKEN, SeedData.ACCESS_TOKEN, 30)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        val dialog = InviteCodeDialog.create()
        dialog.show(activity.supportFragmentManager, "invite")
        // The code is loaded asynchronously, so the test polls until the view exists and its code
        // text is filled.
        waitFor { dialog.view != null && DialogSharedCreateInvteCodeBinding.bind(dialog.requireView()).tvCode.text.isNotEmpty() }

        val shown = DialogSharedCreateInvteCodeBinding.bind(dialog.requireView()).tvCode.text.toString()
        // The first recorded request is the dialog's own fetch, made before currentCode's call
        // below.
        val request = server.takeRequest()
        assertEquals("/v3/users/me/partner-code", request.requestUrl!!.encodedPath)
        assertEquals("Bearer ${SeedData.ACCESS_TOKEN}", request.getHeader("Authorization"))
        // The code holds for a while: asked again, the stand-in gives the same one.
        assertEquals(currentCode(), shown)
        // The failure message is the shown text, and the code must be exactly six digits.
        assertTrue(shown, shown.matches(Regex("\\d{6}")))
    }

    @Test
    fun enteringAnotherUsersCodeConnectsTheTwoAccounts() {
        // Asked before user 2 signs in, with the first user's token. This is the first request the
        // server records, which is why the first takeRequest below discards it.
        val ownersCode = currentCode()
        // The second seed user signs in and enters the first one's code.
        DdocTokenStore(SharedPrefStore(context, context.packageName))
            .saveToken(null, "seed-access-token-2", "seed-access-token-2", 30)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var connected = false
        // The input dialog reports a connection through the fragment result keyed
        // InputInviteCodeDialog. Receiving any result under that key counts as connected.
        activity.supportFragmentManager.setFragmentResultListener("InputInviteCodeDialog", activity) { _, _ -> connected = true }

        val dialog = InviteCodeInputDialog.newInstance(ownersCode)
        dialog.show(activity.supportFragmentManager, "input")
        // Idling the main looper lets the dialog create its view before the binding reads it.
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog was created with the owner's code, so submitting sends that code without
        // typing.
        DialogSharedFamilyInputCodeBinding.bind(dialog.requireView()).submitButton.performClick()
        waitFor { connected }

        server.takeRequest() // the owner's code, asked above
        val request = server.takeRequest()
        assertEquals("POST /v3/users/me/family", "${request.method} ${request.requestUrl!!.encodedPath}")
        assertEquals("Bearer seed-access-token-2", request.getHeader("Authorization"))
        // The JSON body's code field must be the owner's code as the server gave it.
        assertEquals(ownersCode, JsonParser.parseString(request.body.readUtf8()).asJsonObject.get("code").asString)
        assertTrue(connected)
    }

    /**
     * Uses its own OkHttpClient outside the app, always with the first seed user's token, and
     * reads the code field from the JSON answer.
     */
    private fun currentCode(): String {
        val response = OkHttpClient().newCall(
            Request.Builder().url(server.url("/v3/users/me/partner-code"))
                .header("Authorization", "Bearer ${SeedData.ACCESS_TOKEN}").build()
        ).execute()
        return JsonParser.parseString(response.body!!.string()).asJsonObject.get("code").asString
    }
}

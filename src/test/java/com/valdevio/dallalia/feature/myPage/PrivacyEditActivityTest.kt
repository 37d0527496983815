/*
 * Opens the privacy edit screen after writing a refresh token into the app's shared preferences,
 * under the key the network header interceptor defines. The backend is started without signing in,
 * so that stored token is what the screen's user call depends on. The seeded token yields the
 * user's name, phone number, address and login email. A token the backend does not know ends in a
 * snackbar message, with the name absent from the screen.
 */
package com.valdevio.dallalia.feature.myPage

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.mypage.navigation.MyPageIntentFactory
import app.network.interceptor.ApiHeaderInterceptor
import backend.BackendStandIn
import backend.SeedData
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.PhoneTestRunner
import start.TestSession
import start.composeTexts
import start.waitFor

/**
 * The privacy edit screen (opened with the intent the my page tab's IntentFactory builds for the
 * profile row) shows the signed-in user's info from GET /v3/users/me.
 */
@RunWith(PhoneTestRunner::class)
class PrivacyEditActivityTest {

    private lateinit var backend: BackendStandIn
    /**
     * Set by open; tearDown uses it to destroy the screen before the session ends.
     */
    private var controller: ActivityController<PrivacyEditActivity>? = null

    @Before
    fun setUp() {
        backend = TestSession.startBackend()
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        TestSession.end(backend)
    }

    private fun open(token: String): PrivacyEditActivity {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // commit writes synchronously, so the token is stored before the activity is built; the
        // file is the one named after the package.
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
            .putString(ApiHeaderInterceptor.PREF_REFRESH_TOKEN, token).commit()
        // The launch intent comes from MyPageIntentFactory, the same factory the my page tab uses
        // for its profile row.
        controller = Robolectric.buildActivity(PrivacyEditActivity::class.java, MyPageIntentFactory().createLaunchIntent(context)).setup()
        return controller!!.get()
    }

    private fun texts(activity: PrivacyEditActivity): List<String> = composeTexts(activity.window.decorView, merged = true)

    @Test
    fun showsTheSignedInUsersInfo() {
        val activity = open(SeedData.REFRESH_TOKEN)
        // The user call answers after setup, so the test polls until the name renders.
        waitFor(stepMillis = 20) { "Han Seoyeon" in texts(activity) }
        val shown = texts(activity)
        assertTrue(shown.toString(), "Han Seoyeon" in shown)
        // The phone number is shown split 3-4-4.
        assertTrue(shown.toString(), "010-1234-5678" in shown)
        assertTrue(shown.toString(), "100 Sample-ro, Gangnam-gu, Seoul" in shown)
        // An email account shows its login email.
        assertTrue(shown.toString(), "seoyeon@example.com" in shown)
    }

    @Test
    fun aRefusedUserCallShowsItsMessage() {
        // A token the backend does not hold, so the user call is refused.
        val activity = open("expired-token")
        // Polls the screen's snackbar state rather than the view tree, then checks that the state
        // carries a message.
        waitFor(stepMillis = 20) { activity.snackBarHandler.state.value.visible }
        assertTrue(activity.snackBarHandler.state.value.message.isNotEmpty())
        assertTrue(texts(activity).none { it == "Han Seoyeon" })
    }
}

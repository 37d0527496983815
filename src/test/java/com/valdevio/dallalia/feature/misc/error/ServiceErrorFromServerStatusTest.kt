/*
 * Starts the backend without signing in, sets the server status to a down state, and launches the
 * splash from the package's launcher intent. The test takes the intent the splash starts from its
 * shadow and uses it to open ServiceErrorActivity, whose merged Compose text must carry the
 * notice. Clicking the details link then starts the web container, with the notice address in its
 * payload. An empty list of integrity requests shows that the splash stopped before its integrity
 * step.
 */
package com.valdevio.dallalia.feature.misc.error

import android.app.Application
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import backend.ServerStatusRecord
import com.valdevio.dallalia.feature.core_web.WebViewContainerActivity
import com.valdevio.dallalia.feature.core_web.navigation.InternalWebPayload
import com.valdevio.dallalia.feature.misc.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSigningInfo
import start.PhoneTestRunner
import start.TestSession
import start.composeClick
import start.composeTexts
import start.waitFor

/**
 * When the server status file says the service is down, the launcher's splash opens the
 * server-error page with the server's notice, and its "details" link opens the notice page.
 */
@RunWith(PhoneTestRunner::class)
class ServiceErrorFromServerStatusTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun startBackend() {
        backend = TestSession.startBackend()
    }

    @After
    fun stopBackend() {
        TestSession.end(backend)
    }

    @Test
    fun aBadServerStatusOpensTheErrorPageWhoseDetailsLinkOpensTheNotice() {
        // Apart from the first field, the title and body must appear on the error page, and the
        // address must reach the web payload.
        backend.state.serverStatus = ServerStatusRecord(
            "maintenance", "점검 중입니다", "새벽 2시부터 4시까지 서버를 점검합니다", "https://notice.example/maintenance"
        )
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Gives the installed package a signing certificate, the same setup SplashActivityTest
        // uses, since Robolectric's package has none.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo = SigningInfo().also {
            Shadow.extract<ShadowSigningInfo>(it).setSignatures(arrayOf(Signature("0123456789abcdef".repeat(8))))
        }
        // The launcher intent starts the splash just as an app launch would.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        // Polls every 100 ms until the splash queues a start; the status check runs after setup
        // returns.
        waitFor(stepMillis = 100) { shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity
        assertNotNull("the splash opened nothing", next)
        assertEquals(ServiceErrorActivity::class.java.name, next!!.component!!.className)
        // An empty integrity request list means the splash routed to the error page before its
        // integrity check.
        assertTrue("the splash went on to the integrity check", backend.state.integrityRequests.isEmpty())

        val page = Robolectric.buildActivity(ServiceErrorActivity::class.java, next).setup().get()
        // idle runs the looper tasks due now, so the page composes before its texts are read.
        looper.idle()
        val texts = composeTexts(page.window.decorView, merged = true)
        assertTrue(texts.toString(), "새벽 2시부터 4시까지 서버를 점검합니다" in texts)
        assertTrue(texts.toString(), "점검 중입니다" in texts)

        composeClick(page.window.decorView, "자세히 보기")
        looper.idle()

        // The started web activity is only recorded on the page's shadow, not launched, so its
        // intent can be inspected.
        val web = shadowOf(page).nextStartedActivity
        assertEquals(WebViewContainerActivity::class.java.name, web.component!!.className)
        // This is the typed getParcelableExtra overload; !! fails the test at once if the PAYLOAD
        // extra is missing.
        val payload = web.getParcelableExtra("PAYLOAD", InternalWebPayload::class.java)!!
        assertEquals("https://notice.example/maintenance", payload.url)
    }
}

package com.valdevio.dallalia.ui.view.webview

import android.content.Intent
import android.net.Uri
import app.webview.bridge.JsBridge
import backend.BackendStandIn
import backend.SeedData
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.ui.view.scheme.SchemeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/**
 * A web link (dallalia://webURL) opens the app's web screen on the page; its view model answers the page's
 * token request with a token swapped at the server, which the page is handed.
 */
@RunWith(PhoneTestRunner::class)
class WebViewActivityTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    @Test
    fun theLinkOpensThePageAndThePagesTokenRequestIsAnswered() {
        // queryString is URI-encoded so its own :// and slashes stay a single query value.
        val link = "dallalia://webURL?linkType=WEB&title=Event&queryString=" + Uri.encode("https://web.example/event")
        val scheme = Robolectric.buildActivity(SchemeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        // Marks the link's activity as not the task root, as when the app is already running.
        shadowOf(scheme.get()).setIsTaskRoot(false)
        val started = shadowOf(scheme.setup().get())
        waitFor { started.peekNextStartedActivity() != null }
        val intent = started.nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val webView = shadowOf(activity.binding.webView)
        // The link's page with appVersion and platform appended as query parameters.
        assertEquals("https://web.example/event?appVersion=10.29.2&platform=android", webView.lastLoadedUrl)

        (webView.getJavascriptInterface(activity.getInterfaceName()) as JsBridge).getUserToken("event")
        waitFor { webView.lastEvaluatedJavascript?.contains("eventTokenRefresh") == true }
        // orEmpty makes a null token pass as well. A stored token containing the seed access token
        // fails.
        assertFalse(DdocDocToken.getToken().orEmpty().contains(SeedData.ACCESS_TOKEN))
    }
}

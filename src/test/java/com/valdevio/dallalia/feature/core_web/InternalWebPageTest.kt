package com.valdevio.dallalia.feature.core_web

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import com.valdevio.dallalia.R
import com.valdevio.dallalia.domain.usecase.auth.SaveTokenUseCase
import com.valdevio.dallalia.feature.core_web.navigation.InternalWebPayload
import componentsupport.ComponentSource
import deeplink.DeepLinkHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner
import start.TestSession

/**
 * An internal web page opened through the component's internal web navigator shows its
 * title and loads its URL; when the page asks for the user's token, the app swaps the stored
 * refresh token at POST /v3/auth/refresh and hands the new token to the page; closeWebview closes it.
 */
@RunWith(PhoneTestRunner::class)
class InternalWebPageTest {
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
    fun thePageGetsAFreshTokenAndClosesItself() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The application must implement ComponentSource, and its component must implement both
        // AppComponent.Component and DeepLinkHandler.NavigationComponent, or these casts throw
        // ClassCastException.
        val component = (app as ComponentSource).component
        val auth = (component as app.di.AppComponent.Component).authRepository()
        // Seeds a known access token so the later check can prove the page received a different
        // one.
        SaveTokenUseCase(auth)(null, "seed-access-token", "seed-refresh-token", 3600)

        val intent = (component as DeepLinkHandler.NavigationComponent).internalWebNavigator
            .createIntent(app, InternalWebPayload(title = "공지사항", url = "https://web.example/notice"))
        // The class comes from the intent's component name, so the test follows whichever activity
        // the navigator targets; asSubclass throws if it is not a FragmentActivity.
        val activity = Robolectric.buildActivity(
            Class.forName(intent.component!!.className).asSubclass(FragmentActivity::class.java), intent,
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // single() fails unless exactly one fragment is attached.
        val page = activity.supportFragmentManager.fragments.single() as BaseWebFragment<*>
        val webView = page.getWebView()
        assertEquals("공지사항", activity.findViewById<TextView>(R.id.titleText)!!.text.toString())
        // The loaded address is the payload URL with platform=android and appVersion=10.29.2
        // appended as query parameters.
        assertEquals("https://web.example/notice?platform=android&appVersion=10.29.2", shadowOf(webView).lastLoadedUrl)

        val bridge = shadowOf(webView).getJavascriptInterface("Ddocdoc") as WebViewJsBridge
        bridge.getUserToken("notice")
        // Polls until some evaluated script mentions noticeTokenRefresh, the name this test
        // expects for the "notice" argument.
        val script = waitFor { shadowOf(webView).lastEvaluatedJavascript?.takeIf { "noticeTokenRefresh" in it } }
        // The new token is whatever sits between the quotes of setItem('userToken','…'); the !!
        // fails the test if the script holds no such call.
        val token = Regex("setItem\\('userToken','([^']+)'\\)").find(script)!!.groupValues[1]
        assertTrue(token != "seed-access-token")
        // The repository gives the token back with a "Bearer " prefix, so this shows that the page
        // and the app hold the same new value.
        assertEquals("Bearer $token", auth.getAccessToken())

        bridge.closeWebview()
        // takeIf turns false into null, so waitFor keeps polling until the activity is finishing.
        waitFor { activity.isFinishing.takeIf { it } }
    }

    /**
     * Each pass idles the main looper, then sleeps 20 ms. The first non-null value is returned;
     * after 10 seconds, error throws IllegalStateException("timed out").
     */
    private fun <T : Any> waitFor(value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        error("timed out")
    }
}

/*
 * Opens RenewalMainActivity on its community tab and finds CommunityMainTabFragment by the tab's
 * name tag. It watches two outputs: the tab view model's isNewNotificationExist flag, and the
 * scripts evaluated on the page's web view, which the registered shadow records. Notification read
 * states live in the backend's community state and are changed before the tab opens. The last test
 * saves a communityURL into the remote config before opening, then drives the page's JS bridge to
 * open search and the notification list.
 */
package community2

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.config.AppContextProvider
import app.global.AppGlobals
import app.resources3.CommunityJsBridge
import com.valdevio.dallalia.feature.community.notification.CommunityNotificationActivity
import com.valdevio.dallalia.feature.community.search.CommunitySearchAction
import com.valdevio.dallalia.feature.community.search.CommunitySearchActivity
import com.valdevio.dallalia.feature.community.search.SearchViewModel2
import com.valdevio.dallalia.shared.model.splash.RemoteConfigEntity
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import app.maintab.ScreenType2
import backend.BackendStandIn
import backend.CommunityEndpoints
import com.valdevio.dallalia.R
import com.valdevio.dallalia.ui.view.main.RenewalMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/**
 * The community tab, opened in the main screen, asks the server for the signed-in member's
 * community settings; unread notifications raise the tab's notification flag and tell the page to show
 * its badge, none clear it.
 */
@RunWith(PhoneTestRunner::class)
@Config(shadows = [CommunityMainTabFragmentTest.ScriptKeepingWebView::class])
class CommunityMainTabFragmentTest {

    /** Robolectric's web view, keeping every script that the page is given (the page's own scripts run in any order). */
    @Implements(WebView::class)
    class ScriptKeepingWebView : ShadowWebView() {
        /**
         * Synchronized because scripts may be added off the test thread while waitFor reads the
         * list.
         */
        val scripts: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

        @Implementation
        public override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
            // Recorded before delegating, so every script is kept whatever the superclass does
            // with it.
            scripts += script
            super.evaluateJavascript(script, callback)
        }
    }

    private fun scriptsOf(fragment: CommunityMainTabFragment): List<String> =
        Shadow.extract<ScriptKeepingWebView>(fragment.getWebView()).scripts

    private lateinit var backend: BackendStandIn
    /**
     * Every controller built is collected here so that tearDown destroys them in reverse order.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        // Closed before the sign-out, so no screen of this test is left to take its log-out.
        controllers.reversed().forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.end(backend)
    }

    /** The main screen on its community tab, and the tab's fragment that the screen put in the tab's place. */
    private fun openCommunityTab(): CommunityMainTabFragment {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // COMMUNITY is passed as the screen to show first.
        val activity = Robolectric.buildActivity(
            RenewalMainActivity::class.java,
            RenewalMainActivity.buildIntent(context, ScreenType2.COMMUNITY, ScreenType2.Nothing, null),
        ).also { controllers += it }.setup().get()
        // The cast fails if the tag is missing or holds another fragment.
        return activity.supportFragmentManager.findFragmentByTag(ScreenType2.COMMUNITY.name) as CommunityMainTabFragment
    }

    @Test
    fun unreadNotificationsFromTheServerRaiseTheBadge() {
        val fragment = openCommunityTab()

        waitFor { fragment.tabViewModel.state.value.isNewNotificationExist }
        assertTrue(fragment.tabViewModel.state.value.isNewNotificationExist)
        val scripts = scriptsOf(fragment)
        // Compared as an exact string, so spacing matters.
        val badge = "(function() { window.dispatchEvent(unreadNotificationEvent); })();"
        waitFor { badge in scripts }
        assertTrue(badge in scripts)
        // Substring check across every script. "unreadClearNotificationEvent" does not contain
        // this name, so the two checks do not overlap.
        assertFalse(scripts.any { "unreadClearNotificationEvent" in it })
    }

    @Test
    fun allNotificationsReadClearsTheBadge() {
        val community = CommunityEndpoints.stateOf(backend.state)
        // Every notification is marked read before the tab opens, so its first query finds none
        // unread.
        community.notifications.replaceAll { it.copy(read = true) }
        val fragment = openCommunityTab()

        val scripts = scriptsOf(fragment)
        val clear = "(function() { window.dispatchEvent(unreadClearNotificationEvent); })();"
        waitFor { clear in scripts }
        assertTrue(clear in scripts)
        assertFalse(scripts.any { "unreadNotificationEvent" in it })
        assertFalse(fragment.tabViewModel.state.value.isNewNotificationExist)
    }

    @Test
    fun movingToAnotherTabKeepsTheNotificationFlag() {
        val fragment = openCommunityTab()
        waitFor { fragment.tabViewModel.state.value.isNewNotificationExist }
        // The user moves to another tab and back (the tab pauses and resumes); nobody logged out.
        fragment.parentFragmentManager.beginTransaction().setMaxLifecycle(fragment, Lifecycle.State.STARTED).commitNow()
        fragment.parentFragmentManager.beginTransaction().setMaxLifecycle(fragment, Lifecycle.State.RESUMED).commitNow()
        // The condition is the opposite of what the next line asserts, so this only gives the flag
        // up to 2 000 ms to clear.
        waitFor(2_000) { !fragment.tabViewModel.state.value.isNewNotificationExist }
        assertTrue(fragment.tabViewModel.state.value.isNewNotificationExist)
    }

    /**
     * The page's search call opens the community search, where a keyword opens the page's search results;
     * the page's notification call opens the notification list.
     */
    @Test
    fun thePagesSearchOpensTheSearchAndItsBellTheNotifications() {
        // Saved before the tab opens. The search URL assertion later starts from the same backend
        // base.
        AppContextProvider().saveConfig(AppGlobals.gson.fromJson(
            """{"communityURL":"${backend.baseUrl}community"}""", RemoteConfigEntity.Response::class.java))
        val fragment = openCommunityTab()
        val main = shadowOf(fragment.requireActivity())
        val bridge = shadowOf(fragment.requireView().findViewById<WebView>(R.id.webView))
            .getJavascriptInterface("Ddocdoc") as CommunityJsBridge

        bridge.openCommunitySearch()
        var search: Intent? = null
        // Each nextStartedActivity call takes one intent off the queue, so other screens are
        // skipped until the search screen's intent appears.
        waitFor { main.nextStartedActivity?.takeIf { it.component?.className == CommunitySearchActivity::class.java.name }
            ?.also { search = it } != null }
        val searchScreen = Robolectric.buildActivity(CommunitySearchActivity::class.java, search).setup().get()
        // Keyed on the search activity's store, so this returns the model instance that screen is
        // using.
        val searchModel = ViewModelProvider(searchScreen)[SearchViewModel2::class.java]
        searchModel.submitAction(CommunitySearchAction.InputSearchKeyword("fever"))
        waitFor { searchModel.uiState.value.searchText == "fever" }
        // Sent only once the keyword is in the state. The screen started next must carry
        // text=fever in its URL.
        searchModel.submitAction(CommunitySearchAction.ScreenResumed)
        waitFor { shadowOf(searchScreen).peekNextStartedActivity() != null }
        // startsWith allows extra query parameters after the keyword.
        assertTrue(shadowOf(searchScreen).nextStartedActivity.getStringExtra("URL").orEmpty()
            .startsWith("${backend.baseUrl}community/search?text=fever"))

        bridge.getNotificationEvent()
        // The search intent was already taken off the main screen's queue, so the next one peeked
        // comes after it.
        waitFor { main.peekNextStartedActivity() != null }
        assertEquals(CommunityNotificationActivity::class.java.name, main.nextStartedActivity.component?.className)
    }
}

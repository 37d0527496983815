package com.valdevio.dallalia.ui.view.main

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.maintab.ScreenType2
import backend.BackendStandIn
import com.google.gson.Gson
import com.valdevio.dallalia.R
import com.valdevio.dallalia.shared.model.splash.RemoteConfigEntity
import com.valdevio.dallalia.ui.dialog.RequestLoginDialog
import com.valdevio.dallalia.ui.view.scheme.SchemeActivity
import componentsupport.ComponentSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/**
 * The main shell as its tabs and links use it: a link that came through the splash on a cold start reaches its
 * screen through the shell's component, a tab's member-only page asks for the login,
 * a link while the app runs hands its bundle to the tab, and back after the shop tab stays with the shell.
 */
@RunWith(PhoneTestRunner::class)
class MainShellTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private var backend: BackendStandIn? = null
    private val controllers = mutableListOf<ActivityController<RenewalMainActivity>>()

    @After
    fun tearDown() {
        // The shells close, so that their calls and timers end with the test.
        controllers.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        TestSession.end(backend)
    }

    private fun openMain(intent: Intent) =
        Robolectric.buildActivity(RenewalMainActivity::class.java, intent).setup().also { controllers += it }

    private fun openMain(tab: ScreenType2) = openMain(RenewalMainActivity.buildIntent(app, tab, ScreenType2.Nothing, null))

    /** Taps the tab bar's tab named [title], as a person does. */
    private fun tapTab(main: RenewalMainActivity, title: Int) {
        val bar = main.findViewById<ViewGroup>(R.id.mainTabBar)!!
        (0 until bar.childCount).map { bar.getChildAt(it) as TextView }.first { it.text == main.getString(title) }.performClick()
    }

    /** The scheme screen as the task root hands the splash the link; the splash's go-to-main step follows. */
    private fun openMainThroughTheSplash(link: String): RenewalMainActivity {
        val scheme = Robolectric.buildActivity(SchemeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        shadowOf(scheme.get()).setIsTaskRoot(true)
        val splashIntent = shadowOf(scheme.setup().get()).nextStartedActivity
        return openMain(MainIntentResolver().buildIntent(app, splashIntent)).get()
    }

    @Test
    fun aHospitalLinkOnAColdStartOpensTheHospitalDetail() {
        backend = TestSession.startSignedIn()
        val main = openMainThroughTheSplash("dallalia://hospital/hospital-1")

        val started = generateSequence { shadowOf(main).nextStartedActivity }.toList()
        assertEquals(
            "com.valdevio.dallalia.feature.hospital.detail.HospitalDetailContainerActivity",
            started.lastOrNull()?.component?.className,
        )
    }

    @Test
    fun theRecordsTabSignedOutShowsTheLoginSheet() {
        backend = TestSession.startBackend()
        val main = openMain(ScreenType2.MEDICAL_LIST).get()

        waitFor { main.supportFragmentManager.findFragmentByTag("RequestLoginDialog") != null }
        val sheet = main.supportFragmentManager.findFragmentByTag("RequestLoginDialog") as RequestLoginDialog
        assertTrue(sheet.dialog!!.isShowing)
    }

    @Test
    fun aCommunityLinkWhileTheAppRunsReachesTheCommunityTabsPage() {
        backend = TestSession.startBackend()
        ((app as ComponentSource).component as app.di.AppComponent.Component).remoteConfigHolder().response =
            Gson().fromJson("""{"communityURL":"https://community.example/"}""", RemoteConfigEntity.Response::class.java)
        val controller = openMain(ScreenType2.HOME)
        val scheme = Robolectric.buildActivity(
            SchemeActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("dallalia://communityList?popularRedirect=WEEKLY")),
        )
        shadowOf(scheme.get()).setIsTaskRoot(false)
        val shadowScheme = shadowOf(scheme.setup().get())
        val started = generateSequence { shadowScheme.nextStartedActivity }.toList()

        // The main screen, already open, is asked for again on the link's tab.
        controller.newIntent(started.last { it.hasExtra(RenewalMainActivity.EXTRA_TABS) })

        val tab = controller.get().supportFragmentManager.findFragmentByTag(ScreenType2.COMMUNITY.name)!!
        val webView = tab.requireView().findViewById<WebView>(R.id.webView)
        waitFor { shadowOf(webView).lastLoadedUrl?.contains("popularRedirect=WEEKLY") == true }
        assertTrue(shadowOf(webView).lastLoadedUrl, shadowOf(webView).lastLoadedUrl!!.contains("popularRedirect=WEEKLY"))
    }

    @Test
    fun backOnTheHomeTabAfterTheShopTabStaysWithTheShell() {
        backend = TestSession.startBackend()
        val main = openMain(ScreenType2.HOME).get()
        tapTab(main, R.string.main_tab_shopping)
        tapTab(main, R.string.main_tab_home)

        main.onBackPressedDispatcher.onBackPressed()

        // The first back on the home tab asks for a second press; the shell stays open.
        assertEquals(false, main.isFinishing)
    }
}

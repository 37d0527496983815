package com.valdevio.dallalia.ui.view.main

import android.app.Application
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.test.core.app.ApplicationProvider
import app.global.AppGlobals
import app.maintab.ScreenType2
import app.network.BackendOverride
import app.prefs4.AppPreferences
import backend.BackendStandIn
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.common.network.Retro
import com.valdevio.dallalia.presentation.model.DdocDocToken
import componentsupport.ComponentSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.PhoneTestRunner
import start.TestSession
import org.robolectric.annotation.Config

/** Test application: its component injects the main screen with no tab factory (the shell alone). */
class MainTabTestApplication : Application(), ComponentSource {
    private val component = RenewalMainActivityInjector { }

    override fun getComponent(): Any = component

    /** What the main screen reads at its start, set up as the program's Application sets it: the API services, the tokens. */
    override fun onCreate() {
        super.onCreate()
        AppGlobals.pref = AppPreferences(this)
        Retro.instance.initialize(this)
        DdocDocToken.init()
    }
}

/**
 * A link ends at the main screen: its route opens it through Navigator.openTabs, i.e.
 * RenewalMainActivity.buildIntent(tab), and the tab the intent names is the one shown, also when
 * the main screen is already open.
 */
@RunWith(PhoneTestRunner::class)
@Config(application = MainTabTestApplication::class)
class MainTabFromLinkTest {

    private var backend: BackendStandIn? = null

    /** No one signs in here: the stand-in is stopped alone (TestSession.end's sign-out needs the program's own component). */
    @After
    fun tearDown() {
        System.clearProperty(BackendOverride.PROPERTY)
        backend?.shutdown()
    }

    @Test
    fun theIntentsTabIsTheSelectedTab() {
        backend = TestSession.startBackend()
        val context = ApplicationProvider.getApplicationContext<Application>()
        val controller = Robolectric.buildActivity(
            RenewalMainActivity::class.java,
            RenewalMainActivity.buildIntent(context, ScreenType2.MY_PAGE, ScreenType2.Nothing, null),
        ).setup()
        val tabBar = controller.get().findViewById<LinearLayout>(R.id.mainTabBar)!!
        fun selected() = tabBar.children.filter { it.isSelected }.map { (it as TextView).text.toString() }.toList()

        assertEquals(listOf(context.getString(R.string.main_tab_my_page)), selected())

        controller.newIntent(
            RenewalMainActivity.buildIntent(context, ScreenType2.COMMUNITY, ScreenType2.Nothing, null),
        )
        assertEquals(listOf(context.getString(R.string.main_tab_community)), selected())
    }
}

package com.valdevio.dallalia.ui.view.main

import android.app.Application
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.test.core.app.ApplicationProvider
import app.maintab.ScreenType2
import com.valdevio.dallalia.R
import componentsupport.ComponentSource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.PhoneTestRunner
import org.robolectric.annotation.Config

/** Test application: its component injects the main screen with no tab factory (the shell alone). */
class MainTabTestApplication : Application(), ComponentSource {
    private val component = RenewalMainActivityInjector { }

    override fun getComponent(): Any = component
}

/**
 * J01.4 ends at the main screen: a link's route opens it through Navigator.openTabs, i.e.
 * RenewalMainActivity.buildIntent(tab), and the tab the intent names is the one shown, also when
 * the main screen is already open.
 */
@RunWith(PhoneTestRunner::class)
@Config(application = MainTabTestApplication::class)
class MainTabFromLinkTest {

    @Test
    fun theIntentsTabIsTheSelectedTab() {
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

/*
 * Starts the main activity on the community tab against a backend started for each test, then
 * checks which fragments the tab provider puts in place. setUp and tearDown bracket every test so
 * that sessions and backends do not carry over. The second test picks the home tab through the tab
 * bar's text views, recreates the activity, and checks that the container still holds the home
 * fragment.
 */
package app.navigation7

import android.app.Application
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.maintab.ScreenType2
import backend.BackendStandIn
import com.valdevio.dallalia.R
import com.valdevio.dallalia.ui.view.main.RenewalMainActivity
import community2.CommunityMainTabFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.PhoneTestRunner
import start.TestSession

/** The main screen's tab provider, set by the component, puts the community screen in the community tab. */
@RunWith(PhoneTestRunner::class)
class CommunityTabTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = TestSession.startBackend()
    }

    @After
    fun tearDown() {
        // JUnit runs this even when a test fails, so the session is always ended before the next
        // test starts its own.
        TestSession.end(backend)
    }

    @Test
    fun communityTabShowsTheCommunityScreen() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val activity = Robolectric.buildActivity(
            RenewalMainActivity::class.java,
            RenewalMainActivity.buildIntent(context, ScreenType2.COMMUNITY, ScreenType2.Nothing, null),
        ).setup().get()

        assertTrue(activity.tabProvider is TabFragmentFactory)
        // Tab fragments are looked up by the screen type's name as their tag, so COMMUNITY's name
        // finds the community fragment.
        assertTrue(activity.supportFragmentManager.findFragmentByTag(ScreenType2.COMMUNITY.name) is CommunityMainTabFragment)
    }

    @Test
    fun theChosenHomeTabIsStillShownAfterTheScreenIsRecreated() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val controller = Robolectric.buildActivity(
            RenewalMainActivity::class.java,
            RenewalMainActivity.buildIntent(context, ScreenType2.COMMUNITY, ScreenType2.Nothing, null),
        ).setup()
        // Every child of the bar is cast to TextView and the home tab is matched by its label
        // resource; first throws if no tab has that label.
        val bar = controller.get().findViewById<ViewGroup>(R.id.mainTabBar)!!
        (0 until bar.childCount).map { bar.getChildAt(it) as TextView }
            .first { it.text == context.getString(R.string.main_tab_home) }.performClick()

        // Recreation rebuilds the activity from saved state, so the tag checked below must survive
        // it rather than come back from the intent that named COMMUNITY.
        controller.recreate()

        assertEquals(ScreenType2.HOME.name, controller.get().supportFragmentManager.findFragmentById(R.id.mainContainer)?.tag)
    }
}

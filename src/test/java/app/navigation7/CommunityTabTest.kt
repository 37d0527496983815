package app.navigation7

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.maintab.ScreenType2
import backend.BackendStandIn
import com.valdevio.dallalia.ui.view.main.RenewalMainActivity
import community2.CommunityMainTabFragment
import org.junit.After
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
        assertTrue(activity.supportFragmentManager.findFragmentByTag(ScreenType2.COMMUNITY.name) is CommunityMainTabFragment)
    }
}

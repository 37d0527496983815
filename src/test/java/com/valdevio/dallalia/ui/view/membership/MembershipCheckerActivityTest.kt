package com.valdevio.dallalia.ui.view.membership

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.core.os.bundleOf
import app.navigation2.MembershipNavigator
import backend.BackendStandIn
import backend.SeedData
import com.valdevio.dallalia.shared.model.membership.Destination
import com.valdevio.dallalia.shared.model.membership.EntryFlow
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.ui.view.membership.management.MembershipManagementContainerFragment
import com.valdevio.dallalia.ui.view.membership.web.MembershipGuideWebFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/**
 * My Page's membership row opens the membership checker (MembershipNavigator.openMembershipChecker with a
 * MembershipSetting payload); the checker asks the stand-in for the user's membership (GET /v2/memberships/me):
 * a non-member goes on to the membership guide at the setting's address, a member passes to the setting's screen.
 */
@RunWith(PhoneTestRunner::class)
class MembershipCheckerActivityTest {

    private var backend: BackendStandIn? = null
    private val controllers = mutableListOf<ActivityController<MembershipCheckerActivity>>()

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        controllers.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.end(backend)
    }

    /** The screen the checker opens, from My Page's row. */
    private fun passTheGate(): Intent {
        // The screen My Page's row is on.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MembershipNavigator(host).openMembershipChecker(bundleOf("payload" to Destination.MembershipSetting(url = "https://guide.example/membership")))
        val checker = Robolectric.buildActivity(MembershipCheckerActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        controllers += checker
        var next: Intent? = null
        waitFor(stepMillis = 20) { shadowOf(checker.get()).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    @Test
    fun aNonMemberGetsTheGuideAndAMemberPassesToTheSetting() {
        val guide = passTheGate()
        assertEquals(MembershipGuideWebFragment::class.java, guide.getSerializableExtra("FRAGMENT_CLASS"))
        assertEquals(EntryFlow.DeepLink("https://guide.example/membership", true),
            guide.getBundleExtra("FRAGMENT_BUNDLE")!!.getSerializable("ENTRY_FLOW"))

        synchronized(backend!!.state) { backend!!.state.users.first { it.id == SeedData.USER_ID }.isMember = true }
        // The member's setting: the resolver's screen for it, the membership management screens.
        val member = passTheGate()
        assertEquals(NavigationActivity::class.java.name, member.component?.className)
        assertEquals(MembershipManagementContainerFragment::class.java, member.getSerializableExtra("FRAGMENT_CLASS"))
    }
}

/*
 * Opens the community notification deep link through SchemeActivity, follows the intent it starts
 * into CommunityNotificationActivity, and checks the listed texts against the signed-in backend's
 * notifications. Order is checked by position in the screen's text list: the first index of each
 * expected text must already be ascending.
 */
package com.valdevio.dallalia.feature.community.notification

import android.content.Intent
import android.net.Uri
import backend.BackendStandIn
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
import start.composeTexts
import start.waitFor

/**
 * The community notification link opens the member's notification list, as the server holds it, newest
 * first, with no empty-list text beside it.
 */
@RunWith(PhoneTestRunner::class)
class CommunityNotificationActivityTest {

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
    fun theLinkShowsTheMembersNotifications() {
        val scheme = Robolectric.buildActivity(
            SchemeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("dallalia://communityNotification")))
        // Set before setup(), so it is in place when the scheme screen handles the link during its
        // launch.
        shadowOf(scheme.get()).setIsTaskRoot(false)
        val started = shadowOf(scheme.setup().get())
        // peek leaves the intent queued, so nextStartedActivity below still returns it.
        waitFor { started.peekNextStartedActivity() != null }
        val intent = started.nextStartedActivity
        assertEquals(CommunityNotificationActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(CommunityNotificationActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        waitFor { composeTexts(root).any { "junho-dad liked your comment" in it } }
        val texts = composeTexts(root)
        // Each expected text is mapped to the index of the first screen text containing it. For
        // example, positions [2, 5, 9] are unchanged by sorting and pass, while [5, 2, 9] fails; a
        // missing text yields -1, which sorts first.
        val order = listOf("dahye-mom liked your post", "A lukewarm towel helped us", "junho-dad liked your comment")
            .map { content -> texts.indexOfFirst { content in it } }
        assertEquals(order.sorted(), order)
        assertFalse("도착한 알림이 없습니다." in texts)
        assertFalse(activity.isFinishing)
    }
}

/*
 * Drives the unsubscribe-finished screen under Robolectric against a backend that setUp starts
 * signed in and tearDown ends. open builds the screen from its own companion intent and keeps the
 * ActivityController in a field, so tearDown can take it through pause, stop and destroy. Each
 * test first polls the merged Compose text until the user's greeting appears, because that text
 * needs the user fetch to finish. It then checks the partner text, or clicks the confirm button
 * and reads the result code from the activity's shadow.
 */
package com.valdevio.dallalia.feature.membership.unsubscribe.finished

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.PhoneTestRunner
import start.TestSession
import start.composeNodes
import start.composeTexts
import start.waitFor

/**
 * The unsubscribe's last step: the unsubscribe-finished screen, opened with the intent its companion builds for the
 * membership navigator, greets the signed-in user (GET /v3/users/me on the stand-in) and tells a partner
 * member whose plan keeps working; its button closes it with RESULT_OK.
 */
@RunWith(PhoneTestRunner::class)
class MembershipUnsubscribeFinishedActivityTest {

    private lateinit var backend: BackendStandIn
    /**
     * Stays null until open runs; the ?. chain in tearDown then skips the lifecycle teardown for a
     * test that never opened the screen.
     */
    private var controller: ActivityController<MembershipUnsubscribeFinishedActivity>? = null

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        // Advances the paused main looper by 100 ms and runs the tasks due in that time, so work
        // posted during destroy runs before the session ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        TestSession.end(backend)
    }

    private fun open(isPartner: Boolean, partnerName: String): MembershipUnsubscribeFinishedActivity {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = MembershipUnsubscribeFinishedActivity.newIntent(context, isPartner, partnerName)
        // setup() takes the activity through create, start, postCreate, resume and visible, so the
        // Compose content exists before the tests read it.
        controller = Robolectric.buildActivity(MembershipUnsubscribeFinishedActivity::class.java, intent).setup()
        return controller!!.get()
    }

    /**
     * merged = true reads the merged semantics tree, where descendant texts fold into the node of
     * their merging ancestor.
     */
    private fun texts(activity: MembershipUnsubscribeFinishedActivity): List<String> =
        composeTexts(activity.window.decorView, merged = true)

    @Test
    fun greetsTheUserAndTellsAPartnerMemberTheirPlanGoesOn() {
        val activity = open(isPartner = true, partnerName = "Park Doyun")
        // Polls every 20 ms instead of asserting right after setup, because the greeting only
        // appears once the user call has answered.
        waitFor(stepMillis = 20) { texts(activity).any { it.startsWith("Han Seoyeon님") } }
        val shown = texts(activity)
        assertTrue(shown.toString(), "Han Seoyeon님,\n똑닥 멤버십을 해지했습니다." in shown)
        assertTrue(shown.toString(), shown.any { it.startsWith("Park Doyun님의 멤버십으로") })
    }

    @Test
    fun aNonPartnerGetsTheGenericTextAndTheButtonClosesTheScreen() {
        val activity = open(isPartner = false, partnerName = "Park Doyun")
        waitFor(stepMillis = 20) { texts(activity).any { it.startsWith("Han Seoyeon님") } }
        // With isPartner false, the partner name must not show anywhere, even though the intent
        // still carries it.
        assertTrue(texts(activity).none { it.contains("Park Doyun") })
        assertTrue(texts(activity).any { it.startsWith("똑닥이 필요해지면") })

        val button = composeNodes(activity.window.decorView, merged = true)
            .first { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == "확인" } }
        // The click runs on the UI thread, and the action may be null, hence ?.invoke.
        activity.runOnUiThread { button.config[SemanticsActions.OnClick].action?.invoke() }
        // Finishing comes after the click rather than during it, so the test polls isFinishing
        // before it reads the result code.
        waitFor(stepMillis = 20) { activity.isFinishing }
        // RESULT_OK, passed back through the info screen: management reloads the plan as ending
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}

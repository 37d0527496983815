/*
 * Exercises the unsubscribe reason screen against a backend whose seeded user is made a member
 * before sign-in. Each test opens the screen through createIntent and waits until a reason served
 * by the backend is rendered. It then works through the merged Compose semantics tree. click finds
 * a node that carries both an OnClick action and the exact text, invokes that action on the UI
 * thread and idles the looper. submitDisabled reports whether the submit button has the Disabled
 * property. Together they check the rule that a reason must be picked first, and that a refused
 * request leaves the screen open.
 */
package com.valdevio.dallalia.feature.membership.unsubscribe.reason

import android.app.Activity
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import backend.MembershipUnsubscribeRecord
import backend.SeedData
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertFalse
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
 * The reason step: the unsubscribe reason screen, opened with the intent its companion builds for the
 * membership navigator, lists the stand-in's refund reasons (GET /v2/memberships/refund-reasons); its submit
 * button stays disabled until a reason is picked.
 */
@RunWith(PhoneTestRunner::class)
class MembershipUnsubscribeReasonActivityTest {

    private lateinit var backend: BackendStandIn
    private var controller: ActivityController<MembershipUnsubscribeReasonActivity>? = null

    @Before
    fun setUp() {
        backend = TestSession.startBackend()
        // Sets the membership flag under the lock on backend.state before signIn runs, so the
        // signed-in session starts as a member; the test takes the same lock when it adds records
        // later.
        synchronized(backend.state) { backend.state.users.first { it.id == SeedData.USER_ID }.isMember = true }
        TestSession.signIn()
    }

    @After
    fun tearDown() {
        // Same teardown order as the other screens: destroy the activity, let posted work run,
        // then end the session.
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        TestSession.end(backend)
    }

    private fun open(): MembershipUnsubscribeReasonActivity {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = MembershipUnsubscribeReasonActivity.createIntent(context)
        controller = Robolectric.buildActivity(MembershipUnsubscribeReasonActivity::class.java, intent).setup()
        return controller!!.get()
    }

    private fun nodes(activity: Activity): List<SemanticsNode> = composeNodes(activity.window.decorView, merged = true)

    private fun texts(activity: Activity): List<String> = composeTexts(activity.window.decorView, merged = true)

    private fun click(activity: Activity, text: String) {
        // Requires an OnClick action as well as the text, so a plain label with the same words is
        // skipped; first throws NoSuchElementException if no such node exists yet, which is why
        // the tests wait for the text before clicking.
        val node = nodes(activity).first { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null &&
                n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        }
        activity.runOnUiThread { node.config[SemanticsActions.OnClick].action?.invoke() }
        // Gives the work that follows the click 50 ms of looper time before the next lookup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    @Test
    fun listsTheServedReasonsAndAPickedReasonEnablesTheButton() {
        val activity = open()
        // The reasons come from the backend, so the test waits until one of them is on screen
        // before it looks for the others.
        waitFor(stepMillis = 20) { "병원에 자주 가지 않아요" in texts(activity) }
        assertTrue(texts(activity).toString(), "가까운 접수 병원이 없어요" in texts(activity))
        // Before any pick, the submit button's node carries the Disabled property.
        assertTrue(submitDisabled(activity))

        click(activity, "병원에 자주 가지 않아요")
        // Enabling follows the pick only after a state change and a recomposition, so the test
        // polls rather than checking straight away.
        waitFor(stepMillis = 20) { !submitDisabled(activity) }

        assertFalse(submitDisabled(activity))
    }

    @Test
    fun aRefusedUnsubscribeShowsTheServersMessageAndKeepsTheScreenOpen() {
        val activity = open()
        waitFor(stepMillis = 20) { "병원에 자주 가지 않아요" in texts(activity) }
        // The user already asked to unsubscribe, so the stand-in refuses this one (409 ALREADY_UNSUBSCRIBED);
        // the snackbar shows the error's message.
        synchronized(backend.state) {
            // Records an earlier unsubscribe for the seeded user, timed by the backend's own
            // clock; it is added after the list has loaded and before submit, so only the submit
            // request meets it.
            backend.state.membershipUnsubscribes += MembershipUnsubscribeRecord(SeedData.USER_ID, listOf("PRICE"), null, backend.state.now())
        }

        click(activity, "병원에 자주 가지 않아요")
        waitFor(stepMillis = 20) { !submitDisabled(activity) }
        click(activity, "멤버십 해지하기")
        // Waits for either outcome, so a screen that closes wrongly fails the assertion below
        // instead of timing out.
        waitFor(stepMillis = 20) { activity.isFinishing || "already unsubscribed" in texts(activity) }

        assertFalse("the screen closed as if the membership had been cancelled", activity.isFinishing)
        assertTrue(texts(activity).toString(), "already unsubscribed" in texts(activity))
    }

    private fun submitDisabled(activity: Activity): Boolean =
        nodes(activity).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "멤버십 해지하기" } }
            .config.contains(SemanticsProperties.Disabled)
}

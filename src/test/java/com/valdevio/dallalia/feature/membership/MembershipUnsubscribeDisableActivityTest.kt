package com.valdevio.dallalia.feature.membership

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.valdevio.dallalia.shared.model.membership.Destination
import com.valdevio.dallalia.ui.view.membership.MembershipCheckerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.PhoneTestRunner
import start.composeNodes
import start.composeTexts
import start.waitFor

/**
 * Cannot cancel: the unsubscribe-disabled screen, opened with the plain intent that
 * MembershipIntentFactory.unsubscribeDisableIntent builds, says so; its button opens the membership checker
 * bound for management, and close finishes it.
 */
@RunWith(PhoneTestRunner::class)
class MembershipUnsubscribeDisableActivityTest {

    /**
     * Null until open runs. The safe calls in tearDown depend on that.
     */
    private var controller: ActivityController<MembershipUnsubscribeDisableActivity>? = null

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        // Draining the looper lets the destroyed activity's pending callbacks finish before the
        // next test.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun open(): MembershipUnsubscribeDisableActivity {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = Intent(context, MembershipUnsubscribeDisableActivity::class.java)
        controller = Robolectric.buildActivity(MembershipUnsubscribeDisableActivity::class.java, intent).setup()
        return controller!!.get()
    }

    /**
     * The merged tree is used so the label and the click action are found on the same node.
     * first() fails the test if no such button exists.
     */
    private fun click(activity: Activity, text: String) {
        val node = composeNodes(activity.window.decorView, merged = true).first { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null &&
                n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        }
        activity.runOnUiThread { node.config[SemanticsActions.OnClick].action?.invoke() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun tellsTheMemberAndOpensTheMembershipScreenOrCloses() {
        val activity = open()
        // Compose text appears after the first frame, so the check waits for it.
        waitFor { "지금은 멤버십을 해지할 수 없어요" in composeTexts(activity.window.decorView) }
        assertTrue(composeTexts(activity.window.decorView).toString(),
            "지금은 멤버십을 해지할 수 없어요" in composeTexts(activity.window.decorView))

        click(activity, "멤버십 관리로 가기")
        // The started activity is recorded by Robolectric rather than launched, so its intent can
        // be inspected.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MembershipCheckerActivity::class.java.name, next.component?.className)
        // with my page's payload: the checker passes a member on to management
        assertTrue(next.getSerializableExtra("payload") is Destination.MembershipSetting)

        click(activity, "닫기")
        // The close button finishes this activity only. No other activity is started.
        assertTrue(activity.isFinishing)
    }
}

package com.valdevio.dallalia.feature.membership.unsubscribe.reason

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.network.BackendOverride
import app.network.interceptor.ApiHeaderInterceptor
import backend.BackendStandIn
import backend.SeedData
import com.valdevio.dallalia.presentation.model.UserManager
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

/**
 * J20.5 (the reason step): the unsubscribe reason screen, opened with the intent its companion builds for the
 * membership navigator, lists the stand-in's refund reasons (GET /v2/memberships/refund-reasons); its submit
 * button stays disabled until a reason is picked.
 */
@RunWith(PhoneTestRunner::class)
class MembershipUnsubscribeReasonActivityTest {

    private lateinit var backend: BackendStandIn
    private var controller: ActivityController<MembershipUnsubscribeReasonActivity>? = null

    @Before
    fun setUp() {
        backend = BackendStandIn().start()
        synchronized(backend.state) { backend.state.users.first { it.id == SeedData.USER_ID }.isMember = true }
        System.setProperty(BackendOverride.PROPERTY, backend.baseUrl)
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
            .putString(ApiHeaderInterceptor.PREF_REFRESH_TOKEN, SeedData.REFRESH_TOKEN).commit()
        UserManager.getUserInfo().blockingGet()
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        UserManager.clearUserInfo()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        System.clearProperty(BackendOverride.PROPERTY)
        backend.shutdown()
    }

    private fun open(): MembershipUnsubscribeReasonActivity {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = MembershipUnsubscribeReasonActivity.createIntent(context)
        controller = Robolectric.buildActivity(MembershipUnsubscribeReasonActivity::class.java, intent).setup()
        return controller!!.get()
    }

    private fun nodes(activity: Activity): List<SemanticsNode> =
        composeRoot(activity.window.decorView)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = true).orEmpty()

    private fun texts(activity: Activity): List<String> =
        nodes(activity).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    private fun click(activity: Activity, text: String) {
        val node = nodes(activity).first { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null &&
                n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        }
        activity.runOnUiThread { node.config[SemanticsActions.OnClick].action?.invoke() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    @Test
    fun listsTheServedReasonsAndAPickedReasonEnablesTheButton() {
        val activity = open()
        waitUntil { "병원에 자주 가지 않아요" in texts(activity) }
        assertTrue(texts(activity).toString(), "가까운 접수 병원이 없어요" in texts(activity))
        assertTrue(submitDisabled(activity))

        click(activity, "병원에 자주 가지 않아요")
        waitUntil { !submitDisabled(activity) }

        assertFalse(submitDisabled(activity))
    }

    private fun submitDisabled(activity: Activity): Boolean =
        nodes(activity).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "멤버십 해지하기" } }
            .config.contains(SemanticsProperties.Disabled)

    private fun composeRoot(view: View): RootForTest? = when (view) {
        is RootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }
}

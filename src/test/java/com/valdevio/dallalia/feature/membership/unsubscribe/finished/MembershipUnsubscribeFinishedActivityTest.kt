package com.valdevio.dallalia.feature.membership.unsubscribe.finished

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.PhoneTestRunner

/**
 * J20.5 (its last step): the unsubscribe-finished screen, opened with the intent its companion builds for the
 * membership navigator, greets the signed-in user (GET /v3/users/me on the stand-in) and tells a partner
 * member whose plan keeps working; its button closes it.
 */
@RunWith(PhoneTestRunner::class)
class MembershipUnsubscribeFinishedActivityTest {

    private lateinit var backend: BackendStandIn
    private var controller: ActivityController<MembershipUnsubscribeFinishedActivity>? = null

    @Before
    fun setUp() {
        backend = BackendStandIn().start()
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

    private fun open(isPartner: Boolean, partnerName: String): MembershipUnsubscribeFinishedActivity {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = MembershipUnsubscribeFinishedActivity.newIntent(context, isPartner, partnerName)
        controller = Robolectric.buildActivity(MembershipUnsubscribeFinishedActivity::class.java, intent).setup()
        return controller!!.get()
    }

    private fun texts(activity: MembershipUnsubscribeFinishedActivity): List<String> =
        composeRoot(activity.window.decorView)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = true).orEmpty()
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    @Test
    fun greetsTheUserAndTellsAPartnerMemberTheirPlanGoesOn() {
        val activity = open(isPartner = true, partnerName = "Park Doyun")
        waitUntil { texts(activity).any { it.startsWith("Han Seoyeon님") } }
        val shown = texts(activity)
        assertTrue(shown.toString(), "Han Seoyeon님,\n똑닥 멤버십을 해지했습니다." in shown)
        assertTrue(shown.toString(), shown.any { it.startsWith("Park Doyun님의 멤버십으로") })
    }

    @Test
    fun aNonPartnerGetsTheGenericTextAndTheButtonClosesTheScreen() {
        val activity = open(isPartner = false, partnerName = "Park Doyun")
        waitUntil { texts(activity).any { it.startsWith("Han Seoyeon님") } }
        assertTrue(texts(activity).none { it.contains("Park Doyun") })
        assertTrue(texts(activity).any { it.startsWith("똑닥이 필요해지면") })

        val button = composeRoot(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .first { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == "확인" } }
        activity.runOnUiThread { button.config[SemanticsActions.OnClick].action?.invoke() }
        waitUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }

    private fun composeRoot(view: View): RootForTest? = when (view) {
        is RootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }
}

package com.valdevio.dallalia.feature.pharmacy.detail

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.network.BackendOverride
import app.network.interceptor.ApiHeaderInterceptor
import backend.BackendStandIn
import backend.SeedData
import com.valdevio.dallalia.DdocdocApplication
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
import pharmacy.intent.PharmacyDetailIntentProvider
import start.PhoneTestRunner

/**
 * J13.2: the pharmacy detail opens with the intent of the detail navigator that the component gives the
 * favourite lists (PharmacyDetailIntentProvider), and shows the stand-in's pharmacy: name, address and hours.
 */
@RunWith(PhoneTestRunner::class)
class PharmacyDetailActivityTest {

    private lateinit var backend: BackendStandIn
    private val context = ApplicationProvider.getApplicationContext<DdocdocApplication>()
    private var controller: ActivityController<PharmacyDetailActivity>? = null

    @Before
    fun setUp() {
        backend = BackendStandIn().start()
        System.setProperty(BackendOverride.PROPERTY, backend.baseUrl)
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
            .putString(ApiHeaderInterceptor.PREF_REFRESH_TOKEN, SeedData.REFRESH_TOKEN).commit()
        UserManager.getUserInfo().blockingGet()
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        UserManager.clearUserInfo()
        System.clearProperty(BackendOverride.PROPERTY)
        backend.shutdown()
    }

    private fun texts(activity: PharmacyDetailActivity): List<String> =
        composeRoot(activity.window.decorView)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = false).orEmpty()
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    private fun composeRoot(view: View): RootForTest? = when (view) {
        is RootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun opensWithTheNavigatorsIntentAndShowsTheServersPharmacy() {
        val intent = PharmacyDetailIntentProvider(context).createIntent("drugstore-1")
        controller = Robolectric.buildActivity(PharmacyDetailActivity::class.java, intent).setup()
        val activity = controller!!.get()
        val deadline = System.currentTimeMillis() + 10_000
        while (texts(activity).none { it == "서울 강남구 강남대로 396" } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        val shown = texts(activity)
        assertTrue(shown.toString(), "강남온누리약국" in shown)
        assertTrue(shown.toString(), "서울 강남구 강남대로 396" in shown)
        assertTrue(shown.toString(), "영업시간" in shown)
    }
}

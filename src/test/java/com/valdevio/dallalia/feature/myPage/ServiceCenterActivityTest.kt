package com.valdevio.dallalia.feature.myPage

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.mypage.navigation.MyPageIntentFactory
import backend.BackendStandIn
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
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
import start.composeClick
import start.composeTexts
import start.waitFor

/**
 * The service center (opened with the intent the my page tab's IntentFactory builds as its fallback)
 * shows its FAQ / chat entries and the version row from the server's version check.
 */
@RunWith(PhoneTestRunner::class)
class ServiceCenterActivityTest {

    private lateinit var backend: BackendStandIn
    private var controller: ActivityController<ServiceCenterActivity>? = null

    @Before
    fun setUp() {
        backend = TestSession.startBackend()
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        TestSession.end(backend)
    }

    private fun open(): ServiceCenterActivity {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The intent the my page tab's convenience / service menu rows start.
        controller = Robolectric.buildActivity(ServiceCenterActivity::class.java, MyPageIntentFactory().createFallbackIntent(context)).setup()
        return controller!!.get()
    }

    private fun texts(activity: ServiceCenterActivity): List<String> = composeTexts(activity.window.decorView, merged = true)

    @Test
    fun showsItsEntriesAndTheVersionRow() {
        val activity = open()
        waitFor(stepMillis = 20) { texts(activity).any { it.startsWith("고객님") } }
        val shown = texts(activity)
        assertTrue(shown.toString(), shown.any { it.startsWith("버전정보 v10.29.2") })
        assertTrue(shown.toString(), "자주 묻는 질문" in shown && "채팅 상담" in shown && "공지사항" in shown)
        // The server's latest version is this one: no update is offered.
        assertFalse(shown.toString(), "업데이트" in shown)
    }

    @Test
    fun aNewerReleaseOffersThePageOfTheStoreThatInstalledTheApp() {
        backend.state.appRelease.latestVersion = "10.30.0"
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Installed from ONE Store: its page opens, not the Play Store's.
        shadowOf(context.packageManager).setInstallSourceInfo(context.packageName, null, "com.skt.skaf.A000Z00040")
        val activity = open()
        waitFor(stepMillis = 20) { texts(activity).any { it.startsWith("업데이트") } }
        composeClick(activity.window.decorView, "업데이트")
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("onestore://common/product/0000704750", started.dataString)
    }
}

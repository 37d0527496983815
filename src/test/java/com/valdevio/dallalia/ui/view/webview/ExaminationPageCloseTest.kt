/*
 * Opens the infant check-up page from a resumed NavigationActivity through
 * Navigator.openInfantExamination, builds WebViewActivity from the intent that call started, and
 * looks up the object registered on its web view under "Ddocdoc". It asserts that object's exact
 * class, calls closeExamination directly as page script would, and expects the activity to be
 * finishing at once.
 */
package com.valdevio.dallalia.ui.view.webview

import app.navigation2.Navigator
import app.webview.bridge.ExaminationJsBridge
import backend.BackendStandIn
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.presentation.model.InfantInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner
import start.TestSession

/**
 * The infant check-up web page (opened by Navigator.openInfantExamination, as the check-up questionnaire
 * screen opens it) gets the examination bridge, and the page's closeExamination call closes it.
 */
@RunWith(PhoneTestRunner::class)
class ExaminationPageCloseTest {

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
    fun thePagesCloseCallClosesTheExaminationPage() {
        val host = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        // Only the intent this call starts is used below.
        Navigator.openInfantExamination(host, InfantInfo("token", "CHECKUP", "1", "Han Jiwoo", "M", "20210305",
            "01012345678", "Han Minsu", null, "user-1", "child-1", null, "reception-2", "hospital-1", "2026-12-16"))
        // nextStartedActivity takes the intent off the queue. It is null if nothing was started.
        val page = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        val bridge = shadowOf(page.binding.webView).getJavascriptInterface("Ddocdoc")
        assertEquals(ExaminationJsBridge::class.java, bridge?.javaClass)
        (bridge as ExaminationJsBridge).closeExamination("{}")
        // No idle or wait comes before this check, so finish has to happen inside closeExamination
        // on this thread.
        assertTrue(page.isFinishing)
    }
}

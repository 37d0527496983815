package com.valdevio.dallalia.feature.community.web

import android.app.Application
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.community.report.ReportDialogFragment
import app.resources3.CommunityJsBridge
import com.valdevio.dallalia.R
import com.valdevio.dallalia.feature.community.navigation.CommunityWebType
import backend.BackendStandIn
import backend.CommunityEndpoints
import backend.CommunityReportRecord
import backend.SeedData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.PhoneTestRunner
import start.TestSession
import start.viewTexts
import start.waitFor

/**
 * A community page opens in the community web screen with its title, and the page's own calls
 * (its JavaScript bridge) open the app's screens: a feed report opens the report dialog for that feed,
 * whose report button sends the report to the server.
 */
@RunWith(PhoneTestRunner::class)
class CommunityWebContainerActivityTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    private val url = "https://community.app.example/feed/feed-7"

    private fun open(): CommunityWebFragment {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val activity = Robolectric.buildActivity(
            CommunityWebContainerActivity::class.java,
            CommunityWebContainerActivity.createIntent(context, url, "게시글", CommunityWebType.FeedDetail),
        ).setup().get()
        return activity.supportFragmentManager.fragments.filterIsInstance<CommunityWebFragment>().single()
    }

    @Test
    fun pageOpensWithItsTitle_andAFeedReportFromThePageIsSent() {
        val fragment = open()
        val view = fragment.requireView()
        assertEquals("게시글", view.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.toolbar)!!.visibility)
        val webView = view.findViewById<WebView>(R.id.webView)
        // The app's own query parameters ride along, as on every page it opens.
        assertEquals("$url?platform=android&appVersion=10.29.2", shadowOf(webView).lastLoadedUrl)

        val bridge = shadowOf(webView).getJavascriptInterface("Ddocdoc") as CommunityJsBridge
        bridge.showReportDialog("FEED", "feed-7")
        waitFor(timeoutMillis = 5_000) { fragment.childFragmentManager.findFragmentByTag("CommunityReportDialog") != null }

        val dialog = fragment.childFragmentManager.findFragmentByTag("CommunityReportDialog") as ReportDialogFragment
        assertEquals("feed-7", dialog.requireArguments().getString("ID"))
        assertEquals("게시글 신고", dialog.requireView().findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        // The reasons to report are listed under the title.
        val reasons = dialog.resources.getStringArray(R.array.community_report_descriptions).toList()
        assertEquals(5, reasons.size)
        waitFor(timeoutMillis = 5_000) { viewTexts(dialog.requireView()).containsAll(reasons) }
        assertTrue(viewTexts(dialog.requireView()).containsAll(reasons))

        dialog.requireView().findViewById<View>(R.id.btnReport)!!.performClick()
        val reports = CommunityEndpoints.stateOf(backend.state).reports
        waitFor(timeoutMillis = 30_000) { reports.isNotEmpty() }
        assertEquals(listOf(CommunityReportRecord("FEED", "feed-7", SeedData.USER_ID)), reports)
        // The report dialog stays through the report and then tells the user it was received.
        val received = { ShadowDialog.getShownDialogs().any { it.isShowing && "신고가 접수되었어요" in viewTexts(it.window!!.decorView) } }
        waitFor(timeoutMillis = 30_000, condition = received)
        assertTrue(received())
        // The progress shown while sending is gone once the report is through.
        val progressGone = { dialog.childFragmentManager.findFragmentByTag("ProgressDialogFragment")?.isAdded != true }
        waitFor(timeoutMillis = 10_000, condition = progressGone)
        assertTrue("the progress dialog is still shown after the report was received", progressGone())
    }
}

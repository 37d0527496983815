package com.valdevio.dallalia.ui.view.webview

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import backend.BackendStandIn
import backend.ReceptionShareRecord
import backend.SeedData
import com.valdevio.dallalia.R
import com.valdevio.dallalia.ui.view.scheme.SchemeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/**
 * The waiting page of a shared reception, opened by its "waitings" link as the family's phone opens it,
 * loads the page that the server names for the share.
 */
@RunWith(PhoneTestRunner::class)
class WaitingShareTest {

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
    fun aSharedReceptionsLinkOpensItsWaitingPage() {
        // The user shared a running reception with the family (the home card's "순서 공유").
        val share = ReceptionShareRecord("share-9", "reception-2", SeedData.USER_ID, backend.state.now())
        backend.state.receptionShares += share

        // The receiver's link, opened while the app runs.
        val scheme = Robolectric.buildActivity(
            SchemeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("dallalia://waitings?uuid=${share.id}")),
        )
        shadowOf(scheme.get()).setIsTaskRoot(false)
        scheme.setup()
        val page = generateSequence { shadowOf(scheme.get()).nextStartedActivity }
            .first { it.component?.className == NoticeWaitingWebActivity::class.java.name }
        val web = Robolectric.buildActivity(NoticeWaitingWebActivity::class.java, page).setup().get()
        val webView = web.findViewById<WebView>(R.id.webView)
        waitFor { shadowOf(webView).lastLoadedUrl != null }
        assertEquals("https://web.app.example/waitings/${share.id}", shadowOf(webView).lastLoadedUrl)
    }
}

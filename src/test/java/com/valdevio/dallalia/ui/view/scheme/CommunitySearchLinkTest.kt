package com.valdevio.dallalia.ui.view.scheme

import android.content.Intent
import android.net.Uri
import backend.BackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner
import start.TestSession

/**
 * Behind the splash: after the splash's data step (the remote config kept), a community search link opens
 * the community's search page at the config's community URL.
 */
@RunWith(PhoneTestRunner::class)
class CommunitySearchLinkTest {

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
    fun aCommunitySearchLinkOpensTheSearchPageOfTheConfiguredCommunity() {
        val controller = Robolectric.buildActivity(
            SchemeActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("dallalia://communitySearchResult?queryString=rash")),
        )
        shadowOf(controller.get()).setIsTaskRoot(false)
        val activity = controller.setup().get()

        val web = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.hasExtra("URL") }
        // The configured community is on the stand-in (its port; MockWebServer names its host localhost).
        assertEquals(
            "http://localhost:${backend.port}/community/search?text=rash&platform=android&appVersion=10.29.2",
            web.getStringExtra("URL"),
        )
    }
}

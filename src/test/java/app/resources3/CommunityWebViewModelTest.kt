/*
 * Sends bridge events to CommunityWebViewModel and reads the next value of its state flow after
 * each one, waiting up to five seconds. An open request comes back as a navigation effect whose
 * page type is mapped from a string. A report request comes back as a report dialog effect.
 */
package app.resources3

import app.community.event.CommunityWebEvent
import com.valdevio.dallalia.feature.community.navigation.CommunityWebType
import com.valdevio.dallalia.shared.enumeration.community.CommunityReportType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner

/** What the community web page asks through its bridge becomes a native screen or dialog. */
@RunWith(PhoneTestRunner::class)
class CommunityWebViewModelTest {

    @Test
    fun bridgeRequestsBecomeScreensAndDialogs() = runBlocking {
        val viewModel = CommunityWebViewModel()

        viewModel.sendEvent(CommunityWebEvent.OpenCommunityWeb("https://c.example/feed/1", "글", "feed_detail"))
        // The type string "feed_detail" becomes CommunityWebType.FeedDetail, and the URL and title
        // pass through unchanged.
        assertEquals(
            CommunityWebEffect.NavigationEffect.CommunityWeb("https://c.example/feed/1", "글", CommunityWebType.FeedDetail),
            withTimeout(5000) { viewModel.state.first() }
        )

        // A reply is reported as a comment.
        viewModel.sendEvent(CommunityWebEvent.ShowReportDialog(type = "REPLY", id = "c9"))
        // The report type "REPLY" maps to COMMENT, and the id is passed through.
        assertEquals(
            CommunityWebEffect.ShowReportDialog(CommunityReportType.COMMENT, "c9"),
            withTimeout(5000) { viewModel.state.first() }
        )
    }
}

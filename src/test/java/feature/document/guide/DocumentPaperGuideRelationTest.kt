/*
 * Follows a deep link into the paper guide, and from its "모바일 서류 받기" button into the family
 * relation screen, for a signed-in TestSession user. SchemeActivity is built from a VIEW intent.
 * The last activity it starts must be the guide, which is then built from that intent. The guide's
 * Compose text is polled until the button appears, then clicked. The next started activity must be
 * DocumentFamilyRelationActivity, and the test waits until it shows the seeded member's name.
 */
package feature.document.guide

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.valdevio.dallalia.feature.document.guide.DocumentPaperGuideActivity
import com.valdevio.dallalia.feature.document.relation.DocumentFamilyRelationActivity
import com.valdevio.dallalia.ui.view.scheme.SchemeActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner
import start.TestSession
import start.composeClick
import start.composeTexts
import start.waitFor

/** The paper guide's "모바일 서류 받기", for a family with a member whose relation is not set, asks for the relations first. */
@RunWith(PhoneTestRunner::class)
class DocumentPaperGuideRelationTest {

    @Test
    fun aMemberWithoutARelationOpensTheRelationScreen() {
        val backend = TestSession.startSignedIn()
        val scheme = Robolectric.buildActivity(SchemeActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("dallalia://documentSettingGuide")))
        // Set before setup, so SchemeActivity runs as though another activity lies below it in the
        // task.
        shadowOf(scheme.get()).setIsTaskRoot(false)
        val schemeActivity = scheme.setup().get()
        // Drains every intent SchemeActivity started. Only the last, the one to the guide, is
        // checked and reused.
        val started = generateSequence { shadowOf(schemeActivity).nextStartedActivity }.toList()
        assertEquals(DocumentPaperGuideActivity::class.java.name, started.last().component?.className)
        val guide = Robolectric.buildActivity(DocumentPaperGuideActivity::class.java, started.last()).setup()
        try {
            val root = guide.get().window.decorView
            // Compose content shows up asynchronously, so the text is polled every 20 ms.
            waitFor(stepMillis = 20) { "모바일 서류 받기" in composeTexts(root) }
            composeClick(root, "모바일 서류 받기")
            waitFor(stepMillis = 20) { shadowOf(guide.get()).peekNextStartedActivity() != null }
            val relationIntent = shadowOf(guide.get()).nextStartedActivity
            assertEquals(DocumentFamilyRelationActivity::class.java.name, relationIntent.component?.className)
            val relation = Robolectric.buildActivity(DocumentFamilyRelationActivity::class.java, relationIntent).setup()
            waitFor(stepMillis = 20) { "Han Dongsu" in composeTexts(relation.get().window.decorView) }
            // The relation screen is torn down inside the try. The guide's teardown below runs
            // even when an assertion fails.
            relation.pause().stop().destroy()
        } finally {
            // The guide is destroyed and the looper run for 100 ms before the session ends, so its
            // pending work does not outlive the backend.
            guide.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            TestSession.end(backend)
        }
    }
}

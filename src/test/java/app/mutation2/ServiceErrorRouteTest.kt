/*
 * Renders the server-error route inside a bare ComponentActivity with Compose, then checks what it
 * shows and what its close button does. Each test sets the route with a status-error payload and a
 * navigator that does nothing. It then drains the main looper so composition runs before the view
 * tree is read. Texts are collected merged from the decor view, so the assertions see the readable
 * strings in the tree's order.
 */
package app.mutation2

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.core.ConnectivityChecker
import app.core.SnackBarController
import app.web.navigation.InternalWebNavigator
import com.valdevio.dallalia.feature.core_web.navigation.InternalWebPayload
import com.valdevio.dallalia.feature.misc.navigation.payload.ServiceErrorPayload
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.PhoneTestRunner
import start.composeClick
import start.composeTexts
import org.robolectric.Shadows.shadowOf

/** The server-error page: it shows the server's notice, and its close button closes it. */
@RunWith(PhoneTestRunner::class)
class ServiceErrorRouteTest {

    /**
     * Returns an empty intent and ignores URLs, so nothing the route asks of web navigation can
     * open another screen during the test.
     */
    private val web = object : InternalWebNavigator {
        override fun createIntent(context: Context, payload: InternalWebPayload) = Intent()
        override fun openUrl(context: Context, url: String) = Unit
    }

    @Test
    fun statusErrorShowsTheNoticeAndCloseFinishesThePage() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            ServiceErrorRoute(
                viewModel = ActionViewModel(ActionHandler(ConnectivityChecker(activity))),
                snackBarHandler = SnackBarController(),
                coreWebNavigation = web,
                payload = ServiceErrorPayload.StatusError("서버 점검 중입니다", "", ""),
            )
        }
        // Idling the main looper lets the first composition finish; reading the texts before it
        // would find nothing composed yet.
        shadowOf(Looper.getMainLooper()).idle()

        val texts = composeTexts(activity.window.decorView, merged = true)
        assertTrue(texts.toString(), "서버 점검 중입니다" in texts)
        assertFalse("no details button without a detail URL", "자세히 보기" in texts)

        composeClick(activity.window.decorView, "종료")
        // The click only schedules work, so the looper is drained again before isFinishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
    }

    @Test
    fun statusErrorShowsItsTitleAboveItsDescription() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            ServiceErrorRoute(
                viewModel = ActionViewModel(ActionHandler(ConnectivityChecker(activity))),
                snackBarHandler = SnackBarController(),
                coreWebNavigation = web,
                payload = ServiceErrorPayload.StatusError("점검 중입니다", "새벽 2시부터 4시까지 서버를 점검합니다", ""),
            )
        }
        shadowOf(Looper.getMainLooper()).idle()

        val texts = composeTexts(activity.window.decorView, merged = true)
        assertTrue(texts.toString(), "점검 중입니다" in texts && "새벽 2시부터 4시까지 서버를 점검합니다" in texts)
        // indexOf follows the merged tree's order, so a smaller index means the title comes first.
        // A missing text would give -1, which the assertion above already rules out.
        assertTrue("the headline comes before the long text: $texts",
            texts.indexOf("점검 중입니다") < texts.indexOf("새벽 2시부터 4시까지 서버를 점검합니다"))
    }
}

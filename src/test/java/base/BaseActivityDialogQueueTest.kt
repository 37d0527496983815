/*
 * Drives a BaseActivity subclass under Robolectric to check two of its flows. Dialogs passed to
 * showDialog are queued and shown one at a time; the next appears only after the shown one is
 * dismissed and the main looper has run. requestLogIn with checkName starts a certification screen
 * for result and starts it again on each OK that comes back while the saved user's name is
 * unchecked. It runs the action only on an OK that arrives once the name is checked.
 */
package base

import android.app.Activity
import android.app.Dialog
import app.navigation6.UserNavigationImpl
import com.valdevio.dallalia.presentation.model.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.TestSession
import start.PhoneTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(PhoneTestRunner::class)
class BaseActivityDialogQueueTest {

    /**
     * Minimal host; the AppCompat theme is set before super.onCreate so it is in effect during the
     * base class's onCreate.
     */
    class ScreenActivity : BaseActivity() {
        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun queuedDialogsShowOneAtATimeInOrder() {
        // setup takes the activity through create, start and resume, so dialogs can be shown
        // straight away.
        val activity = Robolectric.buildActivity(ScreenActivity::class.java).setup().get()
        val first = Dialog(activity)
        val second = object : Dialog(activity) {}

        activity.showDialog(first)
        activity.showDialog(second)
        // The looper is idled so any work the queue posted has run before the checks.
        ShadowLooper.idleMainLooper()
        assertTrue(first.isShowing)
        assertFalse(second.isShowing)

        // Dismissing the first dialog is what frees the queue for the second.
        first.dismiss()
        ShadowLooper.idleMainLooper()
        assertTrue(second.isShowing)
    }

    @Test
    fun aLoginActionRunsWhenALaterCertificationChecksTheName() {
        // The signed-in session is ended in finally so a failed assertion does not leave it behind
        // for later tests.
        val backend = TestSession.startSignedIn()
        try {
            val activity = Robolectric.buildActivity(ScreenActivity::class.java).setup().get()
            activity.userNavigation = UserNavigationImpl(activity)
            var runs = 0
            // A user whose name is not checked: certification is asked for, and asked again when
            // it comes back OK with the name still unchecked.
            UserManager.saveUserInfo(UserManager.getUser()!!.copy(nameCheck = false))
            // With the name unchecked this starts the certification screen for result, and the
            // action must not run yet.
            activity.requestLogIn({ runs++ }, checkName = true)
            // An OK result while the name is still unchecked starts certification again, and runs
            // stays 0.
            shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
            val again = shadowOf(activity).nextStartedActivityForResult.intent
            UserManager.saveUserInfo(UserManager.getUser()!!.copy(nameCheck = true))
            shadowOf(activity).receiveResult(again, Activity.RESULT_OK, null)
            // One run: the action fired only on the OK that came after the name was marked
            // checked.
            assertEquals(1, runs)
        } finally {
            TestSession.end(backend)
        }
    }
}

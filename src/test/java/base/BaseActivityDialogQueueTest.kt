package base

import android.app.Dialog
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.PhoneTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(PhoneTestRunner::class)
class BaseActivityDialogQueueTest {

    class ScreenActivity : BaseActivity() {
        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun queuedDialogsShowOneAtATimeInOrder() {
        val activity = Robolectric.buildActivity(ScreenActivity::class.java).setup().get()
        val first = Dialog(activity)
        val second = object : Dialog(activity) {}

        activity.showDialog(first)
        activity.showDialog(second)
        ShadowLooper.idleMainLooper()
        assertTrue(first.isShowing)
        assertFalse(second.isShowing)

        first.dismiss()
        ShadowLooper.idleMainLooper()
        assertTrue(second.isShowing)
    }
}

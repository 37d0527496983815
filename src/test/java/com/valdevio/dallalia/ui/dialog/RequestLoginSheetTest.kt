package com.valdevio.dallalia.ui.dialog

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import com.valdevio.dallalia.ui.view.scheme.SchemeActivity
import com.valdevio.dallalia.ui.view.main.RenewalMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner

/** A login-gated link opened while signed out shows the login sheet; cancelling it leaves for the main screen. */
@RunWith(PhoneTestRunner::class)
class RequestLoginSheetTest {

    @Test
    fun aLoginGatedLinkWhileSignedOutShowsTheLoginSheet() {
        val controller = Robolectric.buildActivity(
            SchemeActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("dallalia://documentSettingGuide")),
        )
        shadowOf(controller.get()).setIsTaskRoot(false)
        try {
            val activity = controller.setup().get()
            shadowOf(Looper.getMainLooper()).idle()

            val sheet = activity.supportFragmentManager.findFragmentByTag("RequestLoginDialog") as RequestLoginDialog?
            assertNotNull(sheet)
            assertTrue(sheet!!.dialog!!.isShowing)
            // Nothing opened behind the sheet: the guide waits for the login.
            assertEquals(null, shadowOf(activity).nextStartedActivity)

            // Cancelling the sheet drops the pending link and sends the user to the main screen.
            sheet.binding.tvCancel.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(sheet.isAdded)
            assertEquals(
                RenewalMainActivity::class.java.name,
                shadowOf(activity).nextStartedActivity?.component?.className,
            )
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}

package com.valdevio.dallalia.feature.user.share

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import androidx.core.os.bundleOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner

/**
 * The family-sharing screen copies the invite code that the create-code dialog hands back,
 * and closes with RESULT_OK once the code-entry dialog reports a connection.
 */
@RunWith(PhoneTestRunner::class)
class AddShareAccountActivityTest {

    @Test
    fun copiesTheCreatedInviteCode() {
        val activity = launch()

        activity.supportFragmentManager.setFragmentResult("CreateInviteCodeDialog", bundleOf("RESULT" to "AB12CD"))

        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("AB12CD", clipboard.primaryClip?.getItemAt(0)?.text.toString())
    }

    @Test
    fun finishesWithOkAfterTheCodeIsEntered() {
        val activity = launch()

        activity.supportFragmentManager.setFragmentResult("InputInviteCodeDialog", bundleOf())

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    // The manifest doesn't list the screen yet; it gets the app's screen theme here.
    private fun launch(): AddShareAccountActivity {
        val controller = Robolectric.buildActivity(AddShareAccountActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        return controller.setup().get()
    }
}

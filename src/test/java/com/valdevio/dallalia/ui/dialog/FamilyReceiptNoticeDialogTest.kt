/*
 * Shows FamilyReceiptNoticeDialog in a bare FragmentActivity and uses a click on its title text as
 * the confirm action. It then reads the app's package-named SharedPreferences to see whether the
 * flag was written. Both tests also check that the dialog has left the fragment manager.
 */
package com.valdevio.dallalia.ui.dialog

import android.content.Context
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner

/**
 * Family reception: the family-reception notice closes on its confirm text, and remembers
 * "don't show again" (FAMILY_RECEIPT_NOTICE, which FamilyReceiptActionHandler reads) only when it is checked.
 */
@RunWith(PhoneTestRunner::class)
class FamilyReceiptNoticeDialogTest {

    private fun open(): Pair<FragmentActivity, FamilyReceiptNoticeDialog> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = FamilyReceiptNoticeDialog.newInstance()
        dialog.show(activity.supportFragmentManager, "FamilyReceiptNoticeDialog")
        // show() commits asynchronously; idling the main looper attaches the fragment, so binding
        // is ready when open returns.
        shadowOf(Looper.getMainLooper()).idle()
        return activity to dialog
    }

    /**
     * Defaults to false when the key is absent, so an unchecked confirm and a notice that was
     * never shown read the same.
     */
    private fun stored(context: Context) =
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).getBoolean("FAMILY_RECEIPT_NOTICE", false)

    @Test
    fun confirmingWithTheBoxCheckedRemembersTheNoticeAndCloses() {
        val (activity, dialog) = open()
        // Not cancelable, so the dialog can close only through the confirm path.
        assertFalse(dialog.isCancelable)

        dialog.binding.checkBox.isChecked = true
        // In this layout the title text carries the confirm click.
        dialog.binding.titleText.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(stored(activity))
        assertTrue(activity.supportFragmentManager.findFragmentByTag("FamilyReceiptNoticeDialog") == null)
    }

    @Test
    fun confirmingWithTheBoxUncheckedOnlyCloses() {
        val (activity, dialog) = open()

        dialog.binding.titleText.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(stored(activity))
        assertTrue(activity.supportFragmentManager.findFragmentByTag("FamilyReceiptNoticeDialog") == null)
    }
}

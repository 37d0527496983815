/*
 * Hosts ReceptionAllCloseDialog in a bare FragmentActivity that listens for fragment results under
 * the same string used as the dialog's show tag. One test taps the confirm button and the other
 * the close icon. Each checks that the sheet was removed and which result keys reached the
 * listener.
 */
package com.valdevio.dallalia.ui.view.reception

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner

/** Leaving the reception asks first; only "stop" tells the container to close. */
@RunWith(PhoneTestRunner::class)
class ReceptionAllCloseDialogTest {
    /**
     * Used both as the show tag and as the result request key the listener waits on.
     */
    private val key = "RECEPTION_ALL_CLOSE_DOCTOR_OFFICE_DIALOG"

    /**
     * The listener is registered before the sheet is shown, and pending transactions plus the
     * looper are drained so the sheet's binding exists before any click.
     */
    private fun open(results: MutableList<String>): Pair<FragmentActivity, ReceptionAllCloseDialog> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Tied to the resumed activity, so a result is delivered at once; only the request key is
        // recorded and the bundle is ignored.
        activity.supportFragmentManager.setFragmentResultListener(key, activity) { requestKey, _ -> results += requestKey }
        val sheet = ReceptionAllCloseDialog.newInstance()
        sheet.show(activity.supportFragmentManager, key)
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to sheet
    }

    @Test
    fun stoppingClosesTheSheetAndSignalsTheContainer() {
        val results = mutableListOf<String>()
        val (_, sheet) = open(results)
        // A non-cancelable sheet cannot be dismissed by back or by touching outside, so its two
        // buttons are the only way out.
        assertFalse(sheet.isCancelable)

        sheet.binding.ddsConfirmBtn.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(sheet.isAdded)
        // Exactly one result with the dialog's key: confirm both dismisses the sheet and signals
        // once.
        assertEquals(listOf(key), results)
    }

    @Test
    fun theCloseIconOnlyClosesTheSheet() {
        val results = mutableListOf<String>()
        val (_, sheet) = open(results)

        sheet.binding.ivClose.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(sheet.isAdded)
        // The close icon dismisses the sheet without setting a result, so the list stays empty.
        assertEquals(emptyList<String>(), results)
    }
}

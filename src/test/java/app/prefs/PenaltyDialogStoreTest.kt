/*
 * Checks how PenaltyDialogStore decides whether the penalty dialog shows again, using the count
 * and time it saved for a penalty kind and a user id. Each test builds a new store over
 * SharedPreferenceStore on the same application context, so what one store writes, the next one
 * reads. One test writes the stored JSON directly under the store's key, to place a record two
 * days in the past.
 */
package app.prefs

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.valdevio.dallalia.shared.enumeration.penalty.PenaltyType
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner
import penalty.PenaltyRecord
import preference.SharedPreferenceStore

/** The penalty dialog's stored record, read back from SharedPreferences to decide whether it shows again. */
@RunWith(PhoneTestRunner::class)
class PenaltyDialogStoreTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Each call makes a new store, so every assertion reads through SharedPreferences rather than
     * through state kept in one store object.
     */
    private fun store() = PenaltyDialogStore(SharedPreferenceStore(context))

    @Test
    fun withoutARecordTheDialogShowsOnlyForAPositiveCount() {
        // With no record, count 0 hides the dialog and count 1 shows it.
        assertFalse(store().shouldShowPenaltyDialog(PenaltyType.RECEIPT_PENALTY, "u1", 0))
        assertTrue(store().shouldShowPenaltyDialog(PenaltyType.RECEIPT_PENALTY, "u1", 1))
    }

    @Test
    fun aSavedCountHidesTheDialogUntilTheCountGrows() {
        store().savePenaltyDialog(PenaltyType.RECEIPT_PENALTY, "u1", 2)

        assertFalse(store().shouldShowPenaltyDialog(PenaltyType.RECEIPT_PENALTY, "u1", 2))
        assertTrue(store().shouldShowPenaltyDialog(PenaltyType.RECEIPT_PENALTY, "u1", 3))
        // Warning and penalty of the same kind share the record; the other kind and user do not.
        assertFalse(store().shouldShowPenaltyDialog(PenaltyType.RECEIPT_WARNING, "u1", 2))
        // The reservation kind keeps its own record, so a count of 2 still shows for it.
        assertTrue(store().shouldShowPenaltyDialog(PenaltyType.RESERVATION_PENALTY, "u1", 2))
        assertTrue(store().shouldShowPenaltyDialog(PenaltyType.RECEIPT_PENALTY, "u2", 2))
    }

    @Test
    fun aRecordOlderThanADayShowsTheDialogAgain() {
        // 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms, which is two days before now and past the
        // one-day limit in the test name.
        val twoDaysAgo = System.currentTimeMillis() - 2L * 24 * 60 * 60 * 1000
        // The record keeps count 2, so only its age differs from the previous test, where a saved
        // 2 hid the dialog.
        SharedPreferenceStore(context).putString(
            "PREF_RECEIPT_PENALTY_DIALOG_u1", Gson().toJson(PenaltyRecord(count = 2, timeMillis = twoDaysAgo))
        )

        assertTrue(store().shouldShowPenaltyDialog(PenaltyType.RECEIPT_PENALTY, "u1", 2))
    }

    @Test
    fun clearingForgetsTheRecord() {
        store().savePenaltyDialog(PenaltyType.RESERVATION_WARNING, "u1", 5)
        // Clearing with the penalty kind removes the record that was saved with the warning kind
        // of the same reservation family.
        store().clearPenaltyDialog(PenaltyType.RESERVATION_PENALTY, "u1")

        // Count 1 is lower than the saved 5, and the dialog still shows, so the record is gone.
        assertTrue(store().shouldShowPenaltyDialog(PenaltyType.RESERVATION_WARNING, "u1", 1))
    }
}

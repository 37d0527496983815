/*
 * Decides for each user and penalty category whether a penalty dialog should appear, based on a
 * Gson PenaltyRecord of the last saved count and time. savePenaltyDialog stamps that record,
 * clearPenaltyDialog deletes it, and all three methods reach it through penaltyDialogKey.
 */
package app.prefs

import com.valdevio.dallalia.shared.enumeration.penalty.PenaltyType
import com.google.gson.Gson
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import penalty.PenaltyRecord
import preference.PreferenceStore

class PenaltyDialogStore(private val sharedPreference: PreferenceStore) {

    private val gson = Gson()

    fun clearPenaltyDialog(type: PenaltyType, userId: String) {
        sharedPreference.remove(
            penaltyDialogKey(type, userId)
        )
    }

    fun shouldShowPenaltyDialog(type: PenaltyType, userId: String, count: Int): Boolean {
        val gsonString = sharedPreference.getString(
            penaltyDialogKey(type, userId)
        )

        // Show again once a day has passed since the last record or the count has grown
        return runCatching {
            // With no record, or a record that fails to parse, the result falls back to count > 0.
            gson.fromJson(gsonString, PenaltyRecord::class.java)
        }.getOrNull()
            ?.run {
                // Example: a record with count 2 is saved at 10:00. At 09:00 the next day, count 2
                // gives false and count 3 gives true. At 10:01, count 2 gives true.
                LocalDateTime.now().isAfter(
                    LocalDateTime.ofInstant(Instant.ofEpochMilli(timeMillis), ZoneId.systemDefault())
                        .plus(1L, ChronoUnit.DAYS)
                )
                        ||
                        count > this.count
            } ?: (count > 0)
    }

    fun savePenaltyDialog(type: PenaltyType, userId: String, count: Int) {
        val recordString = gson.toJson(
            PenaltyRecord(
                count = count,
                timeMillis = System.currentTimeMillis()
            )
        )

        sharedPreference.putString(
            penaltyDialogKey(type, userId),
            recordString
        )
    }

    /**
     * A warning and a penalty of the same category share a key: RECEIPT_WARNING and
     * RECEIPT_PENALTY for user u1 both use PREF_RECEIPT_PENALTY_DIALOG_u1.
     */
    private fun penaltyDialogKey(penaltyType: PenaltyType, userId: String) =
        "${
            when (penaltyType) {
                PenaltyType.RECEIPT_WARNING, PenaltyType.RECEIPT_PENALTY -> "PREF_RECEIPT_PENALTY_DIALOG"
                PenaltyType.RESERVATION_WARNING, PenaltyType.RESERVATION_PENALTY -> "PREF_RESERVATION_PENALTY_DIALOG"
            }
        }_$userId"
}

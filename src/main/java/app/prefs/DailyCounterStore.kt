package app.prefs

import app.time.LocalDate2
import org.joda.time.format.DateTimeFormat
import preference.PreferenceStore

class DailyCounterStore(private val sharedPreference: PreferenceStore) {

    /**
     * Dates are kept as yyyyMMdd numbers.
     */
    fun saveToday(key: String) {
        val today = LocalDate2.now().toString(DateTimeFormat.forPattern("yyyyMMdd")).toLong()
        sharedPreference.putLong(key, today)
    }

    fun isDaysPassed(key: String, gap: Int = 1): Boolean {
        val today = LocalDate2.now().toString(DateTimeFormat.forPattern("yyyyMMdd")).toLong()
        val oldDate = sharedPreference.getLong(key)

        // Compares the numeric difference of two yyyyMMdd values against gap.
        return (today - oldDate) >= gap
    }
}

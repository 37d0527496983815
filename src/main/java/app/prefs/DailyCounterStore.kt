package app.prefs

import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import preference.PreferenceStore

class DailyCounterStore(private val sharedPreference: PreferenceStore) {

    /**
     * Dates are kept as yyyyMMdd numbers.
     */
    fun saveToday(key: String) {
        val today = DateTime.now().toString(DateTimeFormat.forPattern("yyyyMMdd")).toLong()
        sharedPreference.putLong(key, today)
    }

    fun isDaysPassed(key: String, gap: Int = 1): Boolean {
        val formatter = DateTimeFormat.forPattern("yyyyMMdd")
        val todayText = DateTime.now().toString(formatter)
        val today = todayText.toLong()
        val oldDate = sharedPreference.getLong(key)

        // Values that are not a yyyyMMdd date keep the numeric comparison.
        if (oldDate.toString().length != 8) return (today - oldDate) >= gap

        // Compares the calendar days between two yyyyMMdd values against gap.
        val days = Days.daysBetween(
            LocalDate.parse(oldDate.toString(), formatter),
            LocalDate.parse(todayText, formatter)
        ).days
        return days >= gap
    }
}

/*
 * Pairs each time notation with the shared regex that recognizes it and the SimpleDateFormat that
 * reads and prints it. ScheduleHelper.convertTimeFormat uses matches to pick a direction.
 */
package app.shared.datetime

import java.text.SimpleDateFormat

enum class TimeFormatType(
    val regex: Regex,
    val format: SimpleDateFormat
) {
    TIMES_12(amPmHourMinuteRegex, amPmHourMinuteFormat) {
        override fun matches(value: String): Boolean {
            return regex.matches(value)
        }
    },
    TIMES_24(hourMinuteRegex, hourMinuteFormat) {
        override fun matches(value: String): Boolean {
            return regex.matches(value)
        }
    };

    abstract fun matches(value: String): Boolean
}

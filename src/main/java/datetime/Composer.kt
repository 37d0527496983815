package datetime

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormatter

/**
 * The date pickers' lenient reading of a date text: a text that the format can't read (an empty
 * field) reads as today.
 */
object Composer {
    class Parsed(private val date: DateTime) {
        fun toDateParts(): DateTime = date
    }

    fun parse(text: String, format: DateTimeFormatter): Parsed =
        Parsed(runCatching { format.parseDateTime(text) }.getOrElse { DateTime.now().withTimeAtStartOfDay() })
}

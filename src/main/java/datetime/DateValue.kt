package datetime

import org.joda.time.DateTime

/**
 * A stored date-time text (ISO form, as the token store writes it) read back for comparisons. A
 * null text stands for now.
 */
class DateValue(text: String?) {
    private val dateTime = DateTime(text)

    /** True when the moment lies before now. */
    fun isPast(): Boolean = dateTime.isBeforeNow

    /** The same test as [isPast], under the name the newer interceptor calls. */
    fun isBefore(): Boolean = isPast()
}

package time

import org.joda.time.DateTime

/** A calendar date without a time or zone (joda's LocalDate). */
typealias PartialDate = org.joda.time.LocalDate

/** The start of this date in [zone]. */
fun PartialDate.atZone(zone: DateTimeZone): DateTime = toDateTimeAtStartOfDay(zone)

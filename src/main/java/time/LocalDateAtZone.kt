package time

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate

/** The start of this date in [zone]. */
fun LocalDate.atZone(zone: DateTimeZone): DateTime = toDateTimeAtStartOfDay(zone)

package date

import org.joda.time.DateTime

/** True once this start date has come (the banners' startDate). */
fun DateTime.isStarted(): Boolean = !isAfterNow

/** True while this end date is still ahead (the banners' endDate). */
fun DateTime.isNotExpired(): Boolean = isAfterNow

package base

/** A date's year, month of year (1-12) and day of month: the joda date-time that LocalDate2 is. */
typealias DateParts = org.joda.time.DateTime

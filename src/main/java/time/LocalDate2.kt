package time

/** A date with time of day: the code builds it as (year, month, day, hour, minute) or from a text. */
typealias LocalDate2 = org.joda.time.DateTime

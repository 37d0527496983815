package datetime

/** The time zone that the code names datetime.DateTimeZone: Joda's DateTimeZone. */
typealias DateTimeZone = org.joda.time.DateTimeZone

package time

typealias DateTimeZone = org.joda.time.DateTimeZone

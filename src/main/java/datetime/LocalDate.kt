package datetime

/** The date-time value that the code names datetime.LocalDate: Joda's DateTime, as datetime.LocalDate2. */
typealias LocalDate = org.joda.time.DateTime

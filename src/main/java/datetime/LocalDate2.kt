package datetime

typealias LocalDate2 = org.joda.time.DateTime

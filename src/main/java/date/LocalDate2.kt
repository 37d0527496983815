package date

typealias LocalDate2 = org.joda.time.DateTime

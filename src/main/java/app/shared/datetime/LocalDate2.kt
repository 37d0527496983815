package app.shared.datetime

typealias LocalDate2 = org.joda.time.DateTime

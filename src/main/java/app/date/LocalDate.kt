package app.date

/** A stored date-time text read back for comparisons (see datetime.DateValue). */
typealias LocalDate = datetime.DateValue

package date

/** True once this start date has come (the banners' startDate). */
fun LocalDate2.isStarted(): Boolean = !isAfterNow

/** True while this end date is still ahead (the banners' endDate). */
fun LocalDate2.isNotExpired(): Boolean = isAfterNow

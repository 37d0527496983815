package app.shared.datetime

/** The date patterns under the name that the date helpers use; one enum, DateTimePattern. */
typealias DateFormat2 = com.valdevio.dallalia.presentation.common.util.DateTimePattern

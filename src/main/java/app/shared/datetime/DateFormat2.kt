package app.shared.datetime

/** The date patterns that the code names DateFormat2: the project's DateTimePattern table. */
typealias DateFormat2 = com.valdevio.dallalia.presentation.common.util.DateTimePattern

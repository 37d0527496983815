package util

/** The same number formatter as app.helpers.NumberFormats, under the name these callers import. */
typealias NumberFormatter = app.helpers.NumberFormats

package formatter

/** The same formatter as util.DateFormatter2, imported under this package by some screens. */
typealias DateFormatter2 = util.DateFormatter2

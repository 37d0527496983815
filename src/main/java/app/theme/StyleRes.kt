package app.theme

/** The dialogs' style ids under the name the code uses. */
typealias StyleRes = theme.StyleRes

package app.text

/** A text pattern (matches(input) = the whole input matches): Kotlin's Regex, as text.DelimitedSplitter. */
typealias DelimitedSplitter = kotlin.text.Regex

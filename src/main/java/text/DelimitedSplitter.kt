package text

/** A text pattern built from its expression (matches(input) = the whole input matches): Kotlin's Regex. */
typealias DelimitedSplitter = kotlin.text.Regex

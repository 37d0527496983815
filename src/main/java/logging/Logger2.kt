package logging

/** The same debug log as [Logger], under the second name that the code uses. */
typealias Logger2 = Logger

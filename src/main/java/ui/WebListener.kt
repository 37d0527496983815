package ui

/** The chrome client under the name the membership web screens use. */
typealias WebListener = WebCallbacks

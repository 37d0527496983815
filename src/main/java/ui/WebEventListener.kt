package ui

/** The chrome client under the name the Toss payment screens use. */
typealias WebEventListener = WebCallbacks

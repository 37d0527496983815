package ui

/** The web view client under the name the membership guide screens use. */
typealias PageScriptListener = WebViewController

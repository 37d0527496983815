package ui

/** The web view client under the name the Toss payment screens use. */
typealias NavigationHandler = WebViewController

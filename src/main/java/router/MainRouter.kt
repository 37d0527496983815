package router

/**
 * The main screen's home tab: the type that stands where a screen's view model goes, for a screen
 * that has none of its own.
 */
interface MainRouter

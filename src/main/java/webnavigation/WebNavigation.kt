package webnavigation

/** The web screens' navigator (internal web intent, external URL) under the name BaseWebFragment uses. */
typealias WebNavigation = app.web.navigation.InternalWebNavigator

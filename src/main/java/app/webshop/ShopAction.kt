package app.webshop

// -----------------------------------------------------------------------------
// Action (view -> view model)
// -----------------------------------------------------------------------------

/**
 * What the shopping tab tells its view model: the tab resumed, its bottom-navigation item was
 * selected again, or the user logged out.
 */
sealed interface ShopAction {
    data object Resume : ShopAction
    data object Reselect : ShopAction
    data object LogOut : ShopAction
}

package app.chart

/**
 * The user's screens that the child-care screens open: My Page, when a link or an application is
 * done.
 */
interface UserNavigationCompat {
    fun navigateToMyPage()
}

package app.maintab

/**
 * The main screen's tabs, in the order they stand in the tab bar.
 */
enum class ScreenType2 {
    HOME,
    MEDICAL_LIST,
    COMMUNITY,
    SHOPPING,
    MY_PAGE,
}

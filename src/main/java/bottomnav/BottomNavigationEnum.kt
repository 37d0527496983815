package bottomnav

/**
 * The bottom tabs whose title keys the "selectType" fragment result a tab gets when it is
 * selected or reselected (the titles the tab bar shows).
 */
enum class BottomNavigationEnum(val title: String) {
    HOME("홈"),
    MY_PAGE("마이페이지"),
}

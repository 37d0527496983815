/*
 * Closed set of the two detail-screen tabs.
 */
package pharmacy.detail

sealed class SelectedTab {

    data object LocationInfo : SelectedTab()

    data object OpeningTime : SelectedTab()
}

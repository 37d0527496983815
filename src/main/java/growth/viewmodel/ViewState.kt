/*
 * Three singleton states for GrowthListViewModel's report-view logging.
 */
package growth.viewmodel

sealed class ViewState {
    object Idle : ViewState()
    object Reporting : ViewState()
    object Reported : ViewState()
}

/*
 * Events the report handler sends to the screen; only ShowSnackBar carries data, its message text.
 */
package app.community.report

sealed class ReportUiEvent {

    object ShowLoading : ReportUiEvent()
    object HideLoading : ReportUiEvent()
    object Started : ReportUiEvent()
    object Succeeded : ReportUiEvent()

    data class ShowSnackBar(val message: String) : ReportUiEvent()
}

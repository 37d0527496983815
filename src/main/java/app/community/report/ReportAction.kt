/*
 * Defines the actions the report dialog sends to its view model: report an item by id and type,
 * cancel, or go back.
 */
package app.community.report

import com.valdevio.dallalia.shared.enumeration.community.CommunityReportType

sealed class ReportAction {
    data class ClickReportButton(val id: String, val type: CommunityReportType) : ReportAction()
    object Cancel: ReportAction()
    object Back: ReportAction()
}

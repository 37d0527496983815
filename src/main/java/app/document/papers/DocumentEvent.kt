/*
 * Defines the closed set of screen events for the document list, each either a singleton data
 * object with no payload or a data class carrying identifiers, tab or filter values. Because the
 * interface is sealed, a `when` over DocumentEvent can be exhaustive without an else branch, so
 * adding an event forces every such `when` to handle it.
 */
package app.document.papers

import app.document.papers.DocumentListContract.State.Tab

sealed interface DocumentEvent {
    data object OnHospitalDocumentsEntryScreen : DocumentEvent
    data object OnCheckUpDocumentsEntryScreen : DocumentEvent
    data class OnRefresh(val selectedTab: Tab) : DocumentEvent
    data class OnRefreshPaper(val paperId: String, val selectedTab: Tab) : DocumentEvent
    data object OnRefreshAll : DocumentEvent
    data class OnClickTab(val tab: Tab) : DocumentEvent
    data object OnClickDateFilter : DocumentEvent
    data object OnDismissDateFilterBottomSheet : DocumentEvent
    data object OnDismissDialog : DocumentEvent
    data object OnClickNameFilter : DocumentEvent
    data class OnClickPapersDetail(
        val receiptId: String,
        val hospitalTitle: String
    ) : DocumentEvent

    data class OnClickDetailPapersNavigateSubmitButton(
        val receptionId: String,
        val hospitalTitle: String
    ) : DocumentEvent

    /**
     * This event and the submit event below carry the same single paperId, and data class equality
     * means two instances with equal ids compare equal.
     */
    data class OnClickCheckUpDeleteButton(
        val paperId: String,
    ) : DocumentEvent

    data class OnClickCheckUpDeleteSubmitButton(
        val paperId: String,
    ) : DocumentEvent

    data class OnCorrectPassword(
        val receptionId: String,
        val password: String,
        val isAgree: Boolean
    ) : DocumentEvent

    data class OnClickDownloadPapers(val receptionId: String) : DocumentEvent
    /**
     * Both dates are nullable Longs, and nothing here checks that startDate precedes endDate or
     * that period matches them.
     */
    data class OnClickHospitalDatePeriodFilterSubmitButton(
        val period: String,
        val startDate: Long?,
        val endDate: Long?
    ) : DocumentEvent

    data class OnClickCheckUpDatePeriodFilterSubmitButton(
        val period: String,
        val startDate: Long?,
        val endDate: Long?
    ) : DocumentEvent

    /**
     * Only userId may be null; userName is always present.
     */
    data class OnClickUserFilterSubmitButton(val userId: String?, val userName: String) :
        DocumentEvent

    data object OnDismissUserFilterBottomSheet : DocumentEvent

    data object OnClickSettingButton : DocumentEvent

    data object OnClickBannerCloseButton : DocumentEvent

    data object OnClickBackButton : DocumentEvent

    /**
     * Unlike the check-up variant below, this one also carries a nullable userName filter; skip
     * has no range enforced here.
     */
    data class LoadMoreHospitalDocuments(
        val skip: Int,
        val allLoaded: Boolean,
        val userName:String?,
        val startDate: Long?,
        val endDate: Long?,
    ) : DocumentEvent

    data class LoadMoreCheckUpDocuments(
        val skip: Int,
        val allLoaded: Boolean,
        val startDate: Long?,
        val endDate: Long?,
    ) : DocumentEvent
}

/*
 * Defines the contract of a document detail screen as three kinds of values: one-shot effects,
 * single-value updates and one immutable state. Effects such as snackbars or finishing the
 * activity are events and live outside the state. Each update holds one value whose name matches a
 * state field.
 */
package app.document

// Intent
sealed interface DocumentDetail {

    // Effect
    sealed interface DocumentDetailEffect : DocumentDetail {
        data class ShowSnackBar(val message: String) : DocumentDetailEffect

        data class SendDocumentDeleteResult(val paperId: String) : DocumentDetailEffect
        data object FinishActivity : DocumentDetailEffect
        data object RequestCheckStoragePermissions : DocumentDetailEffect
    }

    // Update
    sealed interface DocumentDetailUpdate : DocumentDetail {
        data class UpdateToolBar(val title: String) : DocumentDetailUpdate
        data class UpdateCurrentPage(val page: Int) : DocumentDetailUpdate
        data class UpdateCurrentDownloadPage(val page: Int) : DocumentDetailUpdate
        data class UpdateProgressDialogVisibility(val visibility: Boolean) : DocumentDetailUpdate
        data class UpdateDownloadProgressDialogVisibility(val visibility: Boolean) :
            DocumentDetailUpdate

        data class UpdateDescription(val paperDescription: String) : DocumentDetailUpdate
        data class UpdateTargetSavedPaper(val targetSavedPaper: String) : DocumentDetailUpdate
        data class UpdateDeleteConfirmDialogVisibility(val visibility: Boolean) :
            DocumentDetailUpdate

        /**
         * Carries the whole list of image URLs, whose size drives both derived properties below.
         */
        data class FetchDocumentImageUrls(val imageUrls: List<String>) : DocumentDetailUpdate
        data class UpdateZoomablePagerVisibility(val visibility: Boolean):DocumentDetailUpdate
        data class UpdateCompletedSaveDocumentDialogVisibility(val visibility: Boolean) : DocumentDetailUpdate
    }

    // State
    data class DocumentDetailState(
        // ToolBar
        val title: String = "",

        val currentPage: Int = 0,
        val currentDownloadPage: Int = 0,

        val paperDescription: String = "",
        val targetSavedPaper: String = "",

        val imageUrls: List<String> = emptyList(),

        val isShowProgressDialog: Boolean = false,
        val isShowDownloadProgressDialog: Boolean = false,
        val isShowDeleteConfirmDialog: Boolean = false,
        val isShowCompletedSavePaperDialog: Boolean = false,

        val isShowZoomablePager: Boolean = false,
    ) {
        /**
         * currentPage is zero-based, so one is added for display: currentPage 0 with three URLs
         * gives "1 / 3", and an empty list still gives "1 / 0".
         */
        val pageIndicator: String
            get() = "${currentPage + 1} / ${imageUrls.size}"

        /**
         * True only for two or more URLs, so an empty or single-page document gives false.
         */
        val hasMultiplePages: Boolean
            get() = imageUrls.size > 1
    }
}

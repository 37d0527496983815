package app.paper.state

/**
 * What the user does on the papers-of-one-reception screen (DocumentPapersPresenter); the handler
 * (DocumentPapersViewModel.handleAction) turns each into state updates and events.
 */
sealed interface PaperAction {
    data object Load : PaperAction
    data object Reload : PaperAction
    data object NavigateBack : PaperAction
    data class PaperClick(val paperId: String, val paperType: String, val isDecrypted: Boolean) : PaperAction
    data class DeleteClick(val paperId: String) : PaperAction
    data object CloseDialog : PaperAction
    data object CancelDelete : PaperAction
    data class ConfirmDelete(val paperId: String) : PaperAction
    data class RemovePaper(val paperId: String) : PaperAction
    data class OpenPaper(val paperId: String) : PaperAction
}

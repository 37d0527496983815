/*
 * Lists the user and lifecycle actions sent into the document screen. Entry supplies paper type,
 * ids, password and an agreement flag, while delete and save requests carry their paper ids.
 */
package app.document

import com.valdevio.dallalia.shared.enumeration.document.PaperType

sealed interface PaperAction {
    // 초기 시작 함수
    data class EnteredScreen(
        val paperType: PaperType,
        val paperIds: List<String>,
        val password: String,
        val isAgree: Boolean
    ) : PaperAction

    data class OnResume(val paperType: PaperType): PaperAction

    // 클릭 관련
    data object OnClickBackButton : PaperAction
    data object OnClickPagerItem : PaperAction
    data object OnClickZoomablePagerCloseButton : PaperAction
    data object OnClickSaveButton : PaperAction
    data object OnClickDeleteButton : PaperAction
    data object OnClickDeleteDialogCancelButton : PaperAction
    /**
     * Unlike the cancel action, confirmation carries the ids of the papers to delete.
     */
    data class OnClickDeleteDialogConfirmButton(val paperIds: List<String>) : PaperAction

    data object OnClickCompletedSavePaperDialogConfirmButton : PaperAction

    // paper 관련
    data class RequestSaveDocumentPapers(val paperIds: List<String>, val paperType: PaperType) : PaperAction

    // 기타
    data class OnPageChanged(val position: Int) : PaperAction
}

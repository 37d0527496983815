/*
 * Lists the paper viewer's actions as a sealed set, eight argument-free objects plus SavePdf with
 * its paper id, so a when over them can cover every case.
 */
package app.checkup

/**
 * The check-up paper viewer's actions, as DocumentActionHandler.process branches on them.
 */
sealed interface ViewerAction {
    data object PostDownload : ViewerAction
    data object FindRoadStateUpdate : ViewerAction
    data object StoragePermission : ViewerAction
    data object ErrorEvents : ViewerAction
    data object Dismiss : ViewerAction
    data object Close : ViewerAction
    data object Cancel : ViewerAction
    data object DeleteConfirm : ViewerAction
    data class SavePdf(val paperId: String) : ViewerAction
}

package app.document.papers

import app.config.ErrorMessageProvider
import app.config.UserSession
import app.image3.DeleteDocumentsUseCase
import app.image3.ImageSaver
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import preference.PreferenceStore

class DocumentPaperSaver(
    private val preference: PreferenceStore,
    private val documentPapersUiPresenter: DocumentListProvider,
    private val postDownloadDocument: ImageSaver,
    private val userManager: UserSession,
    val errorParser: ErrorMessageProvider,
    /** DELETE /v3/papers/{id} of each paper (a check-up paper confirmed for deletion). */
    val deletePapers: DeleteDocumentsUseCase,
) {
    /**
     * Emits a mix of Action and Effect values, so the result is typed Any. Each event is run by
     * DocumentEventHandler, which calls back into the members below.
     */
    public fun observeAction(
        action: DocumentEvent,
        state: DocumentListContract.State
    ): Flow<Any> = channelFlow {
        DocumentEventHandler(action, this@DocumentPaperSaver, state)(this)
    }

    fun getPreference(): PreferenceStore = preference

    fun getUserManager(): UserSession = userManager

    /** The papers' download: ImageSaver.saveImages fetches each paper's file and saves it. */
    fun getDocumentRepository(): ImageSaver = postDownloadDocument

    /** The first page of each list, as the screen is entered (or every list is refreshed). */
    suspend fun fetchHospitalDocuments(scope: ProducerScope<Any>) =
        saveDocumentFromUrlSuspend(scope = scope, savingFrom = 0)

    suspend fun fetchCheckUpDocuments(scope: ProducerScope<Any>) =
        saveDocumentWithDefaults(scope = scope, savingFrom = 0)

    /** The family members that the name filter lists come from the user's info, refreshed here. */
    fun fetchProfiles(scope: ProducerScope<Any>) {
        userManager.refreshUserInfo()
    }

    /** A new filter's search starts from the first page, so its page replaces the list. */
    suspend fun searchDocuments(
        scope: ProducerScope<Any>,
        savingFrom: Int,
        selectedFamilyId: String? = null,
        startDate: String? = null,
        endDate: String? = null,
        updateStartDate: suspend (Long?) -> Unit = {},
        updateEndDate: suspend (Long?) -> Unit = {},
    ) = saveDocumentFromUrlSuspend(scope, savingFrom, selectedFamilyId, startDate, endDate, updateStartDate, updateEndDate)

    /**
     * Runs for each state of a papers' download (ImageSaver.saveImages).
     */
    suspend fun handleDownloadResult(
        scope: ProducerScope<Any>,
        document: DocumentListContract.State.HospitalDocument?,
        uiState: UiState<Int>
    ) {
                        if (uiState is UiState.Success) {
                            // The title names the downloaded document's papers, every one of them
                            // (those behind the PIN are downloaded with it); none without a document.
                            val dialogMessage = """
                                    ${document?.getPaperDisplayTitles().orEmpty()}을(를) 기기에 저장했습니다.
                                    사진 앨범에서 확인하세요.
                                """.trimIndent()
                            scope.send(
                                DocumentListContract.Action.UpdateDialog(
                                    title = dialogMessage,
                                    description = "",
                                    visible = true,
                                    receptionId = "",
                                    paperId = "",
                                    hospitalTitle = "",
                                    buttonType = DocumentListContract.State.Dialog.ButtonType.SINGLE
                                )
                            )
                        }
                        // Success and Error are checked separately. Any other state, such as
                        // Loading, sends nothing.
                        if (uiState is UiState.Error) {
                            scope.send(
                                DocumentListContract.Effect.ShowSnackBar(
                                    errorParser.getMessageFor(uiState.error),
                                )
                            )
                        }
    }

    /**
     * Loads one page of the check-up papers (skip savingFrom) and sends it as
     * UpdateCheckUpDocuments. Sends results through the caller's ProducerScope rather than
     * returning a flow, so it must run inside that scope's channelFlow. A first page (savingFrom
     * 0) is loaded while refreshing, so it replaces the list instead of adding to it.
     */
    suspend fun saveDocumentWithDefaults(
        scope: ProducerScope<Any>,
        savingFrom: Int,
        startDate: String? = null,
        endDate: String? = null,
        updateStartDate: suspend (Long?) -> Unit = {},
        updateEndDate: suspend (Long?) -> Unit = {},
    ) {
        sendPage(scope, savingFrom, {
            documentPapersUiPresenter.fetchCheckUpPapers(
                page = savingFrom,
                keyword = null,
                startDate = startDate,
                endDate = endDate
            )
        }, DocumentListContract.Action::UpdateCheckUpDocuments)
    }

    /**
     * Works like saveDocumentWithDefaults for the hospital papers, filtered by family member
     * (selectedFamilyId, "None": the user's own), and sends UpdateHospitalDocuments.
     */
    suspend fun saveDocumentFromUrlSuspend(
        scope: ProducerScope<Any>,
        savingFrom: Int,
        selectedFamilyId: String? = null,
        startDate: String? = null,
        endDate: String? = null,
        updateStartDate: suspend (Long?) -> Unit = {},
        updateEndDate: suspend (Long?) -> Unit = {},
    ) {
        sendPage(scope, savingFrom, {
            documentPapersUiPresenter.fetchDocumentList(
                page = savingFrom,
                keyword = selectedFamilyId,
                startDate = startDate,
                endDate = endDate
            )
        }, DocumentListContract.Action::UpdateHospitalDocuments)
    }

    /**
     * Sends the page that [fetch] loads through [update] (its total count and documents), or the failure's
     * snackbar message; a first page (savingFrom 0) shows the refresh indicator while it loads.
     */
    private suspend fun <T> sendPage(
        scope: ProducerScope<Any>,
        savingFrom: Int,
        fetch: suspend () -> Flow<Result<Pair<Int, T>>>,
        update: (Int, T) -> Any,
    ) {
        if (savingFrom == 0) scope.send(DocumentListContract.Action.UpdateRefreshVisible(true))
        fetch().collect { result ->
            result.onSuccess { (totalCount, documents) ->
                scope.send(update(totalCount, documents))
            }.onFailure { error ->
                scope.send(
                    DocumentListContract.Effect.ShowSnackBar(
                        errorParser.getMessageFor(error),
                    )
                )
            }
        }
        if (savingFrom == 0) scope.send(DocumentListContract.Action.UpdateRefreshVisible(false))
    }
}

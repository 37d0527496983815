package app.document.papers

import app.config.ErrorMessageProvider
import app.config.UserSession
import app.image3.ImageSaver
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import preference.PreferenceStore

class DocumentPaperSaver(
    private val preference: PreferenceStore,
    private val documentPapersUiPresenter: DocumentListProvider,
    private val postDownloadDocument: ImageSaver,
    private val userManager: UserSession,
    private val errorParser: ErrorMessageProvider
) {
    /**
     * Emits a mix of Action and Effect values, so the result is typed Any. Events with no branch,
     * including UserClickSaveImage, produce an empty flow that completes at once.
     */
    public fun observeAction(
        action: DocumentEvent,
        state: DocumentListContract.State
    ): Flow<Any> = channelFlow {
        when(action) {
            is DocumentEvent.SaveImage -> {
                postDownloadDocument.invoke(
                    documentUrl = action.url,
                )
                    .onStart {
                        // The indicator is shown before the download flow starts, so it is visible
                        // before the first state arrives.
                        send(DocumentListContract.Action.UpdateDownloadVisible(true))
                    }
                    .onCompletion {
                        // onCompletion runs on normal end, on an upstream error and on
                        // cancellation, so the download indicator is hidden in every case.
                        send(DocumentListContract.Action.UpdateDownloadVisible(false))
                    }
                    .collect { uiState ->
                        if (uiState is UiState.Success) {
                            // Requires a non-empty hospitalDocuments map: last() throws
                            // NoSuchElementException on an empty one. The title comes from the
                            // last entry in the map, not from the document at action.url.
                            val dialogMessage = """
                                    ${state.hospitalDocuments.values.toList().last().paperShortTitles}을(를) 기기에 저장했습니다.
                                    사진 앨범에서 확인하세요.
                                """.trimIndent()
                            send(
                                DocumentListContract.Action.UpdateDialog(
                                    title = "",
                                    description = dialogMessage,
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
                            send(
                                DocumentListContract.Effect.ShowSnackBar(
                                    errorParser.getMessageFor(uiState.error),
                                )
                            )
                        }
                    }
            }
            is DocumentEvent.UserClickSaveImage -> {

            }
            is DocumentEvent.SaveImageFromUrl -> {
                postDownloadDocument.invoke(
                    documentUrl = action.url,
                )
                    .onStart {
                        send(DocumentListContract.Action.UpdateDownloadVisible(true))
                    }
                    .onCompletion {
                        send(DocumentListContract.Action.UpdateDownloadVisible(false))
                    }
                    .collect { uiState ->
                        if (uiState is UiState.Success) {
                            val dialogMessage = """
                                ${state.hospitalDocuments.values.toList().last().paperShortTitles}을(를) 기기에 저장했습니다.
                                사진 앨범에서 확인하세요.
                            """.trimIndent()
                            send(
                                DocumentListContract.Action.UpdateDialog(
                                    title = "",
                                    description = dialogMessage,
                                    visible = true,
                                    receptionId = "",
                                    paperId = "",
                                    hospitalTitle = "",
                                    buttonType = DocumentListContract.State.Dialog.ButtonType.SINGLE
                                )
                            )
                        }
                        if (uiState is UiState.Error) {
                            send(
                                DocumentListContract.Effect.ShowSnackBar(
                                    errorParser.getMessageFor(uiState.error),
                                )
                            )
                        }
                    }
            }
            is DocumentEvent.UserClickSaveImageFromUrl -> {
                // No download happens here. The URL is passed on as CallMediaStore for the
                // collector to handle.
                send(
                    DocumentListContract.Effect.CallMediaStore(action.url)
                )
            }
            else -> {

            }
        }
    }

    /**
     * Sends results through the caller's ProducerScope rather than returning a flow, so it must
     * run inside that scope's channelFlow.
     */
    private suspend fun saveDocument(
        scope: ProducerScope<Any>,
        dataIndex: Int,
        fetchIdList : String? = null,
        delFlagList : String? = null,
        inDiagCodeList : String? = null,
        onSuccess: suspend () -> Unit = {},
        onError: suspend () -> Unit = {},
    ) {
        documentPapersUiPresenter.fetchCheckUpPapers(
            dataIndex = dataIndex,
            fetchIdList = fetchIdList,
            delFlagList = delFlagList,
            inDiagCodeList = inDiagCodeList
        )
            .onEach {
                // Because onEach sits before catch, onSuccess runs for every emitted state,
                // including Loading and Error, not only on Success.
                onSuccess.invoke()
            }
            .catch {
                // catch only handles exceptions from the fetch and from onEach. Exceptions thrown
                // inside collect below are not caught and propagate to the caller.
                onError.invoke()
            }
        .collect{
                uiState ->
            when(uiState) {
                is UiState.Success -> {
                    // A successful result is stored in preferences. Nothing is sent to the UI from
                    // this branch.
                    preference.putCurrentDownloadHospitalDocuments(
                        scope = scope,
                        data = uiState.data
                    )
                }
                is UiState.Error -> {
                    scope.send(
                        DocumentListContract.Effect.ShowSnackBar(
                            errorParser.getMessageFor(uiState.error),
                        )
                    )
                }
                is UiState.Loading -> {

                }
            }
        }
    }

    /**
     * Works like saveDocument, but a success forwards the fetched paperUrl as CallMediaStore
     * instead of storing it.
     */
    private suspend fun saveDocumentFromUrl(
        scope: ProducerScope<Any>,
        dataIndex: Int,
        fetchIdList : String? = null,
        delFlagList : String? = null,
        inDiagCodeList : String? = null,
        onSuccess: suspend () -> Unit = {},
        onError: suspend () -> Unit = {},
    ) {
        documentPapersUiPresenter.fetchDocumentList(
            dataIndex = dataIndex,
            fetchIdList = fetchIdList,
            delFlagList = delFlagList,
            inDiagCodeList = inDiagCodeList
        )
            .onEach {
                onSuccess.invoke()
            }
            .catch {
                onError.invoke()
            }
            .collect{
                    uiState ->
                when(uiState) {
                    is UiState.Success -> {
                        scope.send(
                            DocumentListContract.Effect.CallMediaStore(uiState.data.paperUrl)
                        )
                    }
                    is UiState.Error -> {
                        scope.send(
                            DocumentListContract.Effect.ShowSnackBar(
                                errorParser.getMessageFor(uiState.error),
                            )
                        )
                    }
                    is UiState.Loading -> {

                    }
                }
            }
    }
}

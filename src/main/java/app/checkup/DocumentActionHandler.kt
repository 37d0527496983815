/*
 * Turns each ViewerAction into a cold Flow of ViewerContract updates and events for a document
 * viewer. The download and delete branches wrap a use-case flow with loading on/off updates, then
 * map each result to view updates or a snackbar message. Saving runs the file write on the IO
 * dispatcher and shows a confirmation dialog when a storage uri comes back. The dialog-related
 * actions only emit dialog visibility changes, and the payload is re-read from the
 * SavedStateHandle on every access.
 */
package app.checkup

import androidx.lifecycle.SavedStateHandle
import app.config.ErrorMessageProvider
import app.config.UserSession
import app.pdfexport.FileManager
import app.shared.datetime.DateUtils
import com.valdevio.dallalia.domain.usecase.document.DeletePaperUseCase
import com.valdevio.dallalia.domain.usecase.document.PostPaperDownloadUseCase
import com.valdevio.dallalia.domain.usecase.document.params.DeletePaperParams
import com.valdevio.dallalia.domain.usecase.document.params.PostPaperDownloadParams
import com.valdevio.dallalia.feature.document.navigation.payload.SolriViaDetailPayload
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import org.joda.time.DateTime

/**
 * Holds no mutable state of its own; every piece of screen data comes from the SavedStateHandle or
 * the injected collaborators.
 */
class DocumentActionHandler(
    private val savedStateHandle: SavedStateHandle,
    private val postPaperDownloadUseCase: PostPaperDownloadUseCase,
    private val deletePaperUseCase: DeletePaperUseCase,
    private val userManager: UserSession,
    private val errorParser: ErrorMessageProvider,
    private val fileManager: FileManager,
) {
    /**
     * Read under the key "payload" on each access, so each branch sees whatever is stored at that
     * moment; null when absent.
     */
    private val payload: SolriViaDetailPayload?
        get() = savedStateHandle.get<SolriViaDetailPayload>("payload")

    /**
     * Nothing runs until the returned flow is collected, and collecting it twice runs the action
     * twice, including the use-case calls.
     */
    fun process(action: ViewerAction): Flow<ViewerContract> = flow {
        when (action) {
            is ViewerAction.PostDownload -> {
                // A missing payload still builds a request: paperId becomes empty, the password
                // stays null, and isAgree is false unless the payload holds exactly true.
                val params = PostPaperDownloadParams(
                    paperId = payload?.paperId ?: "",
                    userDi = userManager.userDi,
                    paperPassword = payload?.password?.concatToString(),
                    isAgree = payload?.isAgree == true
                )
                // Loading state is emitted to the outer flow, not into the use case stream.
                postPaperDownloadUseCase(params)
                    .onStart { this@flow.emit(ViewerContract.UpdateAction.UpdateLoadingVisible(true)) }
                    .onCompletion { this@flow.emit(ViewerContract.UpdateAction.UpdateLoadingVisible(false)) }
                    .collect { result ->
                        result.onSuccess {
                            // A success without a url falls back to an empty string, which is
                            // still emitted and passed to renderPages.
                            val url = it.url ?: ""
                            emit(ViewerContract.UpdateAction.UpdatePdfUrl(url))
                            // The url update is emitted before page rendering starts, so a
                            // collector receives the url first and the bitmaps afterwards.
                            emit(ViewerContract.UpdateAction.UpdatePdfBitmaps(fileManager.renderPages(url)))
                        }
                        // Each result is passed to both onSuccess and onFailure, but only the
                        // block that matches the outcome runs.
                        result.onFailure { emit(ViewerContract.ViewerEvent.ShowSnackBar(errorParser.getMessageFor(it))) }
                    }
            }
            is ViewerAction.FindRoadStateUpdate -> emit(ViewerContract.ViewerEvent.NavigateToBack)
            is ViewerAction.StoragePermission -> emit(ViewerContract.ViewerEvent.OnCheckStoragePermission)
            is ViewerAction.ErrorEvents -> {
                // Opening this two-button dialog changes nothing else; the delete use case is only
                // called later, by DeleteConfirm.
                emit(
                    ViewerContract.UpdateAction.UpdateDialog(
                        type = ViewerContract.State.Dialog.DialogType.DOUBLE_BUTTON,
                        visible = true,
                        message = "\uc120\ud0dd\ud558\uc2e0 \uc11c\ub958\ub97c \uc0ad\uc81c\ud560\uae4c\uc694?\n\uc0ad\uc81c \ud6c4\uc5d0\ub294 \uc11c\ub958\ub97c \ubcf5\uad6c\ud560 \uc218 \uc5c6\uc73c\uba70, \ube44\ub300\uba74\uc9c4\ub8cc\ub85c \ucc98\ubc29\uc804\uc774 \ubc1c\uae09\ub41c \uacbd\uc6b0 \uc11c\ub958\ub97c \uc804\uc1a1\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4."
                    )
                )
            }
            is ViewerAction.Dismiss,
            is ViewerAction.Close,
            is ViewerAction.Cancel -> {
                // All three actions share one update that hides the dialog, resetting its type to
                // SINGLE_BUTTON and clearing the message whichever dialog was showing.
                emit(
                    ViewerContract.UpdateAction.UpdateDialog(
                        type = ViewerContract.State.Dialog.DialogType.SINGLE_BUTTON,
                        visible = false,
                        message = ""
                    )
                )
            }

            is ViewerAction.DeleteConfirm -> {
                // Uses the same empty-id fallback as the download request when no payload is
                // stored.
                val params = DeletePaperParams(payload?.paperId ?: "", userManager.userDi)
                deletePaperUseCase(params)
                    .onStart { this@flow.emit(ViewerContract.UpdateAction.UpdateLoadingVisible(true)) }
                    .onCompletion { this@flow.emit(ViewerContract.UpdateAction.UpdateLoadingVisible(false)) }
                    .collect { result ->
                        result.onSuccess {
                            // The payload is read again after the delete succeeds, and SendPaperId
                            // is emitted before NavigateToBack.
                            emit(ViewerContract.ViewerEvent.SendPaperId(paperId = payload?.paperId ?: ""))
                            emit(ViewerContract.ViewerEvent.NavigateToBack)
                        }
                        result.onFailure { emit(ViewerContract.ViewerEvent.ShowSnackBar(errorParser.getMessageFor(it))) }
                    }
            }

            is ViewerAction.SavePdf -> {
                // The save runs in a child coroutine and hands its result back through send; the
                // channel closes once that child finishes.
                channelFlow {
                    // The file name is the current time at seconds resolution; the PDF is
                    // fetched from the url the action carries rather than the payload's.
                    launch(Dispatchers.IO) {
                        val storageUri =
                            fileManager.saveFile(
                                fileName = DateUtils.toDateTimeSeconds(DateTime.now()),
                                url = action.paperId,
                                mediaType = FileManager.FileType.PDF
                            )
                        // At most one value is sent per save, so the collect below runs once, or
                        // not at all if saveFile throws.
                        send(storageUri)
                    }
                }.flowOn(Dispatchers.Default).catch { cause ->
                    this@flow.emit(ViewerContract.ViewerEvent.ShowSnackBar(errorParser.getMessageFor(cause)))
                }.collect {
                    // The confirmation dialog appears only after a uri arrives; any failure goes
                    // to catch and shows a snackbar instead.
                    emit(ViewerContract.UpdateAction.UpdateDialog(
                        type = ViewerContract.State.Dialog.DialogType.SINGLE_BUTTON,
                        visible = true,
                        message = "\uc800\uc7a5\uc774 \uc644\ub8cc\ub418\uc5c8\uc2b5\ub2c8\ub2e4."
                    ))
                }
            }
        }
    }
}

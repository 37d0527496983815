/*
 * Holds the document detail screen's state and its one-off effects, and routes every action
 * through DocumentActionProcessor. dispatch hands an action to the processor and collects the
 * resulting flow in viewModelScope. DocumentDetailUpdate items go to launchEffect, which folds
 * each one into the state by copy. DocumentDetailEffect items are forwarded to the effects stream.
 * The screen reads uiState for rendering and effects for single events, and because the mutable
 * flows are private, only this class writes to them.
 */
package app.document

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.document.DocumentDetail.DocumentDetailUpdate.FetchDocumentImageUrls
import app.document.DocumentDetail.DocumentDetailUpdate.UpdateCompletedSaveDocumentDialogVisibility
import app.document.DocumentDetail.DocumentDetailUpdate.UpdateCurrentDownloadPage
import app.document.DocumentDetail.DocumentDetailUpdate.UpdateCurrentPage
import app.document.DocumentDetail.DocumentDetailUpdate.UpdateDeleteConfirmDialogVisibility
import app.document.DocumentDetail.DocumentDetailUpdate.UpdateDescription
import app.document.DocumentDetail.DocumentDetailUpdate.UpdateDownloadProgressDialogVisibility
import app.document.DocumentDetail.DocumentDetailUpdate.UpdateProgressDialogVisibility
import app.document.DocumentDetail.DocumentDetailUpdate.UpdateTargetSavedPaper
import app.document.DocumentDetail.DocumentDetailUpdate.UpdateToolBar
import app.document.DocumentDetail.DocumentDetailUpdate.UpdateZoomablePagerVisibility
import app.document.DocumentDetail as DocumentDetailContract
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StateViewModel(
    private val mutationHandler: DocumentActionProcessor,
) : ViewModel() {
    /**
     * Starts from DocumentDetailState's default values; uiState is a read-only view of this flow,
     * so every state change passes through launchEffect.
     */
    private val mutableState = MutableStateFlow(DocumentDetailContract.DocumentDetailState())
    val uiState = mutableState.asStateFlow()

    /**
     * Created with no replay and no extra buffer. emit therefore suspends until current collectors
     * take the effect, and an effect emitted while nothing collects effects is dropped rather than
     * kept for a later collector.
     */
    private val effectChannel = MutableSharedFlow<DocumentDetailContract.DocumentDetailEffect>()
    val effects: SharedFlow<DocumentDetailContract.DocumentDetailEffect> = effectChannel.asSharedFlow()

    /**
     * Each call starts a new collection in viewModelScope. Flows from earlier actions keep running
     * alongside it until they complete or the view model is cleared.
     */
    fun dispatch(action: PaperAction) {
        mutationHandler.processAction(action).onEach {
            when (it) {
                is DocumentDetailContract.DocumentDetailUpdate -> {
                    launchEffect(it)
                }
                is DocumentDetailContract.DocumentDetailEffect -> {
                    // Emitting suspends this action's collection until collectors take the effect,
                    // so later items from the same flow wait behind it.
                    effectChannel.emit(it)
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Applies one update to the state in its own coroutine; each branch replaces only the matching
     * field through copy and leaves the others as they were. update retries its lambda if another
     * change lands in between, so concurrent updates to different fields do not overwrite each
     * other.
     */
    private fun launchEffect(update: DocumentDetailContract.DocumentDetailUpdate) {
        viewModelScope.launch {
            when (update) {
                is UpdateToolBar -> {
                    mutableState.update { it.copy(title = update.title) }
                }

                is UpdateDescription -> {
                    mutableState.update { it.copy(paperDescription = update.paperDescription) }
                }

                is UpdateTargetSavedPaper -> {
                    mutableState.update { it.copy(targetSavedPaper = update.targetSavedPaper) }
                }

                is UpdateCurrentPage -> {
                    mutableState.update { it.copy(currentPage = update.page) }
                }

                is UpdateDownloadProgressDialogVisibility -> {
                    mutableState.update { it.copy(isShowDownloadProgressDialog = update.visibility) }
                }

                is FetchDocumentImageUrls -> {
                    // Only stores the URL list carried by the update; no loading happens in this
                    // branch.
                    mutableState.update { it.copy(imageUrls = update.imageUrls) }
                }

                is UpdateProgressDialogVisibility -> {
                    mutableState.update { it.copy(isShowProgressDialog = update.visibility) }
                }

                is UpdateCurrentDownloadPage -> {
                    mutableState.update { it.copy(currentDownloadPage = update.page) }
                }

                is UpdateDeleteConfirmDialogVisibility -> {
                    mutableState.update { it.copy(isShowDeleteConfirmDialog = update.visibility) }
                }

                is UpdateCompletedSaveDocumentDialogVisibility -> {
                    mutableState.update { it.copy(isShowCompletedSavePaperDialog = update.visibility) }
                }

                is UpdateZoomablePagerVisibility -> {
                    mutableState.update { it.copy(isShowZoomablePager = update.visibility) }
                }
            }
        }
    }
}

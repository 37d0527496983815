/*
 * Turns screen actions for a document's list of papers into a stream of state updates and one-time
 * events. handleAction is the single entry point: each PaperAction is matched and answered by
 * emitting Action or Event objects into the returned flow. Loading and deleting go through the two
 * use cases, and each wraps its work in loading-indicator updates. The State passed in is the only
 * view of the current items; the view model keeps no list of its own, so removals filter that list
 * and emit the result.
 */
package app.paper.state

import app.config.ErrorMessageProvider
import app.config.UserSession
import app.paper.state.PaperContract.Action as Action2
import app.paper.state.PaperContract.Action.UpdateDeletePaperDialog
import app.paper.state.PaperContract.Action.UpdatePaperItems
import app.paper.state.PaperContract.Event
import app.paper.state.PaperContract.State
import app.paper.state.PaperContract.State.Item.PaperType as PaperType2
import androidx.lifecycle.SavedStateHandle
import com.valdevio.dallalia.domain.entity.document.params.DocumentListQueryParams
import com.valdevio.dallalia.domain.usecase.document.DeletePaperUseCase
import com.valdevio.dallalia.domain.usecase.document.GetDocumentListUseCase
import com.valdevio.dallalia.domain.usecase.document.params.DeletePaperParams
import com.valdevio.dallalia.feature.document.navigation.payload.DocumentPapersPayload
import com.valdevio.dallalia.shared.model.document.PaperEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

/**
 * Gets its user identity from UserSession and its navigation payload from SavedStateHandle, and
 * turns failures into text through ErrorMessageProvider.
 */
class DocumentPapersViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val getDocumentListUseCase: GetDocumentListUseCase,
    private val deletePaperUseCase: DeletePaperUseCase,
    private val userManager: UserSession,
    private val errorParser: ErrorMessageProvider
) {

    /**
     * Read from the handle on every access, so a payload saved later is seen. When it is null,
     * orEmpty gives an empty reception id and an empty title.
     */
    private val payload: DocumentPapersPayload? get() = savedStateHandle.get<DocumentPapersPayload>("payload")

    /**
     * Matches a paper's type string against the enum constant's name, so the casing and spelling
     * must agree exactly.
     */
    private fun filterPapers(papers: List<PaperEntity>, paperType: PaperType2) = papers.filter { it.type == paperType.name }

    /**
     * valueOf throws IllegalArgumentException for a type string that is not a PaperType2 name, and
     * that exception ends the flow. Only the two additional kinds and the QR-code kind count as
     * true.
     */
    private fun isDocumentKind(type: String) = PaperType2.valueOf(type).let {
        when (it) {
            PaperType2.PRESCRIPTION_DRUG_STORE,
            PaperType2.PRESCRIPTION_ADDITIONAL,
            PaperType2.FEE_DETAIL_ADDITIONAL,
            PaperType2.PRESCRIPTION_QR_CODE -> true
            else -> false
        }
    }

    /**
     * Returns a cold flow, so nothing runs until the caller collects it, and each collection
     * handles the action again. It emits a mix of Action and Event values, which is why the flow
     * is typed Any.
     */
    fun handleAction(action: PaperAction, state: State): Flow<Any> = flow<Any> {
        when (action) {
            is PaperAction.Load, is PaperAction.Reload -> {
                // Load and Reload send the same request, scoped to the current user and the
                // payload's reception.
                val params = DocumentListQueryParams(userDi = userManager.userDi, receptionId = payload?.receptionId.orEmpty())

                // The emits use this@flow because they sit inside another flow's operators.
                // onCompletion runs after success, failure or an exception, so the loading
                // indicator is always hidden and the title is always set.
                getDocumentListUseCase.invoke(params)
                    .onStart { this@flow.emit(Action2.UpdateLoadingVisible(true)) }
                    .onCompletion { this@flow.emit(Action2.UpdateLoadingVisible(false));this@flow.emit(Action2.UpdateTitle(payload?.hospitalTitle.orEmpty())) }
                    .collect { res ->
                        res.onSuccess { r ->

                            when(val papers = r.items.firstOrNull()?.papers ?: emptyList()){
                                // This branch matches any empty list by equality. It emits no item
                                // update, so the screen keeps its previous items. Only the first
                                // result item's papers are read.
                                emptyList<PaperEntity>() ->{
                                    return@onSuccess
                                }
                                else ->{
                                    // Papers of the additional or QR kinds are set aside so they
                                    // can be attached under their parent paper types.
                                    val filtered = papers.filter { isDocumentKind(it.type) }
                                    // filtered is a subset of papers, so the union holds the same
                                    // papers. Because it is a set, equal entries collapse into
                                    // one, and insertion order is kept.
                                    val total = papers.union(filtered)
                                    // For each PRESCRIPTION_PATIENT paper, every
                                    // PRESCRIPTION_ADDITIONAL paper is added, and FEE_DETAIL works
                                    // the same way. Example: types [PRESCRIPTION_PATIENT,
                                    // PRESCRIPTION_ADDITIONAL a, FEE_DETAIL, FEE_DETAIL_ADDITIONAL
                                    // b] give subItems [a, b]. Two patient papers would add a
                                    // twice.
                                    val subItems = buildList {
                                        total.forEach {
                                            when(it.type){
                                                "PRESCRIPTION_PATIENT" ->{
                                                    addAll(filterPapers(filtered, PaperType2.PRESCRIPTION_ADDITIONAL).map {
                                                        // A null isDecrypted counts as decrypted.
                                                        State.Item.SubItem(
                                                            isDecrypted = it.isDecrypted ?: true,
                                                            isValid = it.isValid,
                                                            isVisible = it.isVisible,
                                                            paperId = it.paperId,
                                                            type = it.type
                                                        )
                                                    })
                                                }
                                                "FEE_DETAIL" ->{
                                                    addAll(filterPapers(filtered, PaperType2.FEE_DETAIL_ADDITIONAL).map {
                                                        State.Item.SubItem(
                                                            isDecrypted = it.isDecrypted ?: true,
                                                            isValid = it.isValid,
                                                            isVisible = it.isVisible,
                                                            paperId = it.paperId,
                                                            type = it.type
                                                        )
                                                    })
                                                }
                                            }
                                        }
                                    }
                                    // Every top-level item gets the same subItems list. The
                                    // additional papers also stay in total, so they appear as
                                    // top-level items too.
                                    val paperItems = total.map {
                                        State.Item(
                                            isDecrypted = it.isDecrypted ?: true,
                                            isValid = it.isValid,
                                            isVisible = it.isValid,
                                            paperId = it.paperId,
                                            subPapers = subItems,
                                            type = it.type
                                        )
                                    }
                                    emit(UpdatePaperItems(paperItems))
                                }
                            }
                        }.onFailure {
                            // Failures are reported as a snackbar and leave the current items
                            // untouched.
                            emit(Event.ShowSnackBar(errorParser.getMessageFor(it)))
                        }
                    }
            }
            is PaperAction.NavigateBack -> emit(Event.NavigateToBack)
            is PaperAction.PaperClick -> {
                // A paper that is not decrypted goes to password entry by id. A decrypted one
                // opens its detail screen with its type.
                if(!action.isDecrypted) emit(Event.NavigateToPasswordBrowser(action.paperId))
                else emit(Event.NavigateToDetail(action.paperId, action.paperType))
            }
            is PaperAction.DeleteClick -> {
                // Opens the confirmation dialog with a fixed description and remembers which paper
                // to delete.
                emit(
                    UpdateDeletePaperDialog(
                        visible = true,
                        paperId = action.paperId,
                        description = "비밀번호가 변경되어 해당 서류를 열람할 수 없습니다.\n" +
                            "선택하신 서류를 삭제할까요?"
                    )
                )
            }
            is PaperAction.CloseDialog, is PaperAction.CancelDelete -> emit(
                UpdateDeletePaperDialog(
                    visible = false,
                    paperId = "",
                    description = ""
                )
            )
            is PaperAction.ConfirmDelete -> {
                // The dialog is closed before the request starts, so it never stays open while
                // loading or after a failure.
                emit(UpdateDeletePaperDialog(
                    visible = false,
                    paperId = "",
                    description = ""
                ))

                // The paper id comes from the action, not from the dialog state.
                val params = DeletePaperParams(paperId = action.paperId, userDi=userManager.userDi)

                deletePaperUseCase.invoke(params)
                    .onStart { this@flow.emit(Action2.UpdateLoadingVisible(true)) }
                    .onCompletion { this@flow.emit(Action2.UpdateLoadingVisible(false)) }
                    .collect { res ->
                        res.onSuccess {
                            // Removes the paper from the State snapshot passed in, without
                            // fetching the list again.
                            val item = state.items.filter { it.paperId != action.paperId }
                            emit(UpdatePaperItems(items = item))
                            // Tells other screens that this paper id has been removed.
                            emit(Event.SendToRemovePaperId(paperId = action.paperId))
                        }.onFailure {
                            emit(Event.ShowSnackBar(errorParser.getMessageFor(it)))
                        }
                    }
            }
            is PaperAction.RemovePaper -> {
                // This list is used only to decide whether any paper is left. Example: with items
                // [A, B], removing A emits [B]. With items [A], the list is empty, so the screen
                // asks for a refresh and goes back.
                val item = state.items.filter { it.paperId != action.paperId }
                emit(Event.SendToRemovePaperId(action.paperId))
                if(item.isNotEmpty()) {
                    with(state) { emit(UpdatePaperItems(items = items.filter { it.paperId != action.paperId })) }
                }
                else {
                    emit(Event.SendToRefresh)
                    emit(Event.NavigateToBack)
                }
            }
            is PaperAction.OpenPaper -> {
                // If the id is not in the current items, a default error is shown and return@flow
                // ends the flow without navigating.
                val item = state.items.firstOrNull { it.paperId == action.paperId } ?: run {
                    emit(Event.ShowSnackBar(errorParser.getDefaultMessage()));return@flow
                }
                // Every item is marked decrypted, not just the one that was opened.
                val items = state.items.map { it.copy(isDecrypted = true) }

                emit(UpdatePaperItems(items = items))
                emit(Event.SendToRefresh)
                // The item's paper type is sent by its enum name through getPaperType.
                emit(Event.NavigateToDetail(item.paperId, item.getPaperType().name))
            }
        }
    }
}

/*
 * Turns each document-detail screen action into a cold flow of UI updates and one-shot effects,
 * consulting the session, preferences and use cases along the way. processAction is the only
 * public entry point, and its collector receives DocumentDetailUpdate values for screen state and
 * DocumentDetailEffect values for navigation, snackbars and permission requests, all mixed in one
 * Flow<Any?>. The network-bound actions (fetching image URLs, deleting, saving) first turn the
 * session user id into a userDi. Each then wraps a use-case flow so a progress dialog shows before
 * it starts and is hidden again afterwards. Analytics events are logged on resume and after each
 * successful save step.
 */
package app.document

import analytics.AnalyticsEvent
import analytics.AnalyticsEvent.AnalyticsParamKey
import analytics.AnalyticsManager
import app.config.ErrorMessageProvider
import app.config.UserSession
import app.document.DocumentDetail.DocumentDetailEffect
import app.document.DocumentDetail.DocumentDetailUpdate
import app.image3.DeleteDocumentsUseCase
import app.image3.ImageSaver
import app.image3.UploadImagesUseCase
import app.prefs.UserDiStore
import com.valdevio.dallalia.shared.enumeration.document.PaperType
import com.valdevio.dallalia.shared.model.base.UiState
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import preference.PreferenceStore

/**
 * Holds no mutable state of its own, so every call to processAction works only from the action it
 * receives plus the injected session, preference store and use cases.
 */
class DocumentActionProcessor @Inject constructor(
    private val userManagerInterceptor: UserSession,
    private val sharedPreference: PreferenceStore,
    private val userDiUseCase: UserDiStore,
    private val fetchDocumentPapers: UploadImagesUseCase,
    private val deleteDocumentPapersUseCase: DeleteDocumentsUseCase,
    private val postDownloadDocument: ImageSaver,
    private val networkErrorParser : ErrorMessageProvider,
    private val firebaseAnalyticsManager: AnalyticsManager
) {
    // 마지막 글자의 받침 유무에 따라 목적격 조사(을/를)를 붙임
    private fun addTitleParticle(str: String): String{
        // The title must be non-empty, because last() throws NoSuchElementException on an empty
        // string; whichever particle is chosen is appended directly with no space.
        return if ((str.last().code - 44032) % 28 > 0) str + "을" else str + "를"
    }

    /**
     * Nothing runs until the returned flow is collected, and collecting it again repeats the whole
     * action, including any network call and analytics log.
     */
    fun processAction(action: PaperAction): Flow<Any?> = flow {
        when (action) {
            is PaperAction.EnteredScreen -> {
                val paperType = action.paperType
                val title = paperType.title
                emit(DocumentDetailUpdate.UpdateToolBar(title))
                // Picks a notice per paper type, two of which contain <b> tags, so the receiver
                // has to render HTML; any other type gets an empty description.
                val content = when (paperType) {
                    PaperType.FEE -> "※ 해당 문서는 진료비 영수증으로, 병원비 납부 사실 증명 및 의료보험 청구의 목적으로 보험회사에 제출할 수 있습니다."
                    PaperType.PRESCRIPTION_PATIENT, PaperType.PRESCRIPTION_ADDITIONAL -> "※ 해당 문서는 <b>[환자보관용]</b> 처방전으로, 약국 처방이 불가하며 증빙자료로 사용할 수 없습니다."
                    PaperType.FEE_DETAIL, PaperType.FEE_DETAIL_ADDITIONAL -> "※ 해당 문서는 <b>개인 정보 등을 포함</b>합니다. 유출에 유의하세요. 보험 청구 내용에 따라 보험사에서 추가 서류를 요청할 수 있습니다."
                    else -> ""
                }
                emit(DocumentDetailUpdate.UpdateDescription(content))
                // The title passed here is the same paperType.title used for the toolbar, now with
                // the object particle appended.
                emit(DocumentDetailUpdate.UpdateTargetSavedPaper(addTitleParticle(title)))
                val documentIds = action.paperIds
                // A missing session user id is passed on as an empty string rather than stopping
                // the action.
                val userId = userManagerInterceptor.userId ?: ""
                val userDi = userDiUseCase.getUserDi(userId)
                val password = action.password
                // An empty password from the action falls back to the stored value under
                // "PREF_DOCUMENT_PASSWORD_V2"; a non-empty one is used as given and is passed on
                // as folderId.
                val resolvedPassword = if (password.isEmpty()) sharedPreference.getString("PREF_DOCUMENT_PASSWORD_V2") else password
                fetchDocumentPapers.execute(
                    documentIds,
                    userDi,
                    folderId = resolvedPassword,
                    isQuality = action.isAgree
                ).onStart {
                    // onStart runs before the upstream use case produces anything, so the progress
                    // dialog is shown before the request goes out.
                    this@flow.emit(DocumentDetailUpdate.UpdateProgressDialogVisibility(visibility = true))
                }.catch {
                    // catch only sees exceptions thrown upstream of it; it hides the dialog and
                    // swallows the exception, so no snackbar is shown in that case.
                    this@flow.emit(DocumentDetailUpdate.UpdateProgressDialogVisibility(visibility = false))
                }.collect { documentUiState ->
                    when (documentUiState) {
                        is UiState.Success -> {
                            // The URL list is emitted before the dialog is hidden, so the pager
                            // already has content when the dialog disappears; any other UiState,
                            // such as a loading state, is ignored.
                            emit(
                                DocumentDetailUpdate.FetchDocumentImageUrls(imageUrls = documentUiState.data)
                            )
                            emit(DocumentDetailUpdate.UpdateProgressDialogVisibility(visibility = false))
                        }
                        is UiState.Error -> {
                            emit(
                                DocumentDetailEffect.ShowSnackBar(
                                    message = networkErrorParser.getMessageFor(documentUiState.error)
                                )
                            )
                            emit(DocumentDetailUpdate.UpdateProgressDialogVisibility(visibility = false))
                        }
                        else -> {}
                    }
                }
            }
            is PaperAction.OnResume -> {
                // PRESCRIPTION_DRUG_STORE gets a screen name here even though it has no notice on
                // entry; unmatched types are logged with an empty screen name.
                val screenName = when(action.paperType){
                    PaperType.FEE -> "진료비 영수증 상세"
                    PaperType.PRESCRIPTION_PATIENT,
                    PaperType.PRESCRIPTION_ADDITIONAL,
                    PaperType.PRESCRIPTION_DRUG_STORE -> "처방전 상세"
                    PaperType.FEE_DETAIL, PaperType.FEE_DETAIL_ADDITIONAL -> "진료비 세부내역서 상세"
                    else -> ""
                }
                // This branch only logs and emits nothing to the collector.
                firebaseAnalyticsManager.logEvent(
                    AnalyticsManager.screenEvent(
                        screenName = screenName
                    )
                )
            }

            PaperAction.OnClickBackButton -> emit(DocumentDetailEffect.FinishActivity)
            PaperAction.OnClickDeleteButton -> emit(DocumentDetailUpdate.UpdateDeleteConfirmDialogVisibility(visibility = true))

            PaperAction.OnClickPagerItem -> {
                emit(DocumentDetailUpdate.UpdateZoomablePagerVisibility(visibility = true))
            }

            PaperAction.OnClickSaveButton -> {
                emit(DocumentDetailEffect.RequestCheckStoragePermissions)
            }

            is PaperAction.OnClickDeleteDialogConfirmButton -> {
                // The confirm dialog is closed before the delete request starts, so it cannot be
                // confirmed twice while the request is running.
                emit(DocumentDetailUpdate.UpdateDeleteConfirmDialogVisibility(visibility = false))
                val documentIds = action.paperIds
                val userId = userManagerInterceptor.userId ?: ""
                val userDi = userDiUseCase.getUserDi(userId)
                deleteDocumentPapersUseCase.execute(
                    documentIds,
                    userDi
                ).onStart {
                    this@flow.emit(DocumentDetailUpdate.UpdateProgressDialogVisibility(visibility = true))
                }.onCompletion {
                    // onCompletion runs on normal end and on failure alike, so the progress dialog
                    // is hidden even when the use case throws; after an Error result it is simply
                    // hidden a second time.
                    this@flow.emit(
                        DocumentDetailUpdate.UpdateProgressDialogVisibility(visibility = false)
                    )
                }.collect { documentImageUiState ->
                    when (documentImageUiState) {
                        is UiState.Success -> {
                            // Only the first id is reported back, and first() throws on an empty
                            // id list; FinishActivity is emitted before onCompletion hides the
                            // dialog.
                            emit(DocumentDetailEffect.SendDocumentDeleteResult(paperId = documentIds.first()))
                            emit(DocumentDetailEffect.FinishActivity)

                        }
                        is UiState.Error -> {
                            emit(
                                DocumentDetailEffect.ShowSnackBar(
                                    message = networkErrorParser.getMessageFor(documentImageUiState.error)
                                )
                            )
                            emit(DocumentDetailUpdate.UpdateProgressDialogVisibility(visibility = false))
                        }
                        else -> {

                        }
                    }
                }
            }

            PaperAction.OnClickDeleteDialogCancelButton -> {
                emit(DocumentDetailUpdate.UpdateDeleteConfirmDialogVisibility(visibility = false))
            }

            PaperAction.OnClickCompletedSavePaperDialogConfirmButton -> {
                emit(DocumentDetailUpdate.UpdateCompletedSaveDocumentDialogVisibility(visibility = false))
            }

            is PaperAction.OnPageChanged -> {
                emit(
                    DocumentDetailUpdate.UpdateCurrentPage(
                        page = action.position
                    )
                )
            }
            is PaperAction.RequestSaveDocumentPapers -> {
                val documentIds = action.paperIds
                val userId = userManagerInterceptor.userId ?: ""
                val userDi = userDiUseCase.getUserDi(userId)
                // Unlike EnteredScreen, saving always reads the stored password and ignores any
                // password carried by the action.
                val password = sharedPreference.getString("PREF_DOCUMENT_PASSWORD_V2")
                // Set in collect and read in onCompletion; both run in the same coroutine, and
                // completion follows the last collected item, so the flag is already final when it
                // is read.
                var failed = false
                postDownloadDocument.saveImages(documentIds, userDi, password, isFront = false)
                    .onStart {
                        //progress bar 적용
                        this@flow.emit(
                            DocumentDetailUpdate.UpdateDownloadProgressDialogVisibility(
                                visibility = true
                            )
                        )
                    }
                    .onCompletion {
                        //초기화 및 결고 나왔을 때 처리.
                        this@flow.emit(DocumentDetailUpdate.UpdateCurrentDownloadPage(page = 0))
                        // saveImages answers its failures itself (UiState.Error), so when it ends the
                        // download page goes back to 0 and the download dialog is hidden, then the
                        // save-completed dialog shows unless it failed.
                        this@flow.emit(
                            DocumentDetailUpdate.UpdateDownloadProgressDialogVisibility(
                                visibility = false
                            )
                        )
                        if (!failed) this@flow.emit(
                            DocumentDetailUpdate.UpdateCompletedSaveDocumentDialogVisibility(
                                visibility = true
                            )
                        )
                    }
                    .collect { downloadImageUiState ->
                        when (downloadImageUiState) {
                            is UiState.Success -> {
                                // Each Success carries a page number in data, so the download
                                // dialog can show progress; the analytics event is therefore
                                // logged once per emitted page, not once per save.
                                emit(
                                    DocumentDetailUpdate.UpdateCurrentDownloadPage(
                                        page = downloadImageUiState.data
                                    )
                                )
                                firebaseAnalyticsManager.logEvent(
                                    "document_save",
                                    AnalyticsEvent(AnalyticsParamKey.DOCUMENT_TYPE to action.paperType.title)
                                )
                            }
                            is UiState.Error -> {
                                // A single Error stops the completed-save dialog, even if earlier
                                // pages emitted Success.
                                failed = true
                                emit(
                                    DocumentDetailEffect.ShowSnackBar(
                                        message = networkErrorParser.getMessageFor(downloadImageUiState.error)
                                    )
                                )
                            }
                            else -> {

                            }
                        }
                    }
            }

            // Only hides the zoomable pager; the current page state stays as last set by
            // OnPageChanged.
            PaperAction.OnClickZoomablePagerCloseButton -> emit(DocumentDetailUpdate.UpdateZoomablePagerVisibility(visibility = false))
        }
    }
}

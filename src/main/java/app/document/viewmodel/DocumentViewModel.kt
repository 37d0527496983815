/*
 * Holds the state behind a paged, date-grouped document list, the user's document selection, and
 * the download and deletion of the selected documents' papers. Pages come from loadDocuments,
 * which keeps a running offset. listener.setDocuments turns each page into header and item rows
 * through groupByDate, and groupByDate remembers the last date in lastDateHeader between pages.
 * Selection changes go through listener into selectedDocuments, and validPapers,
 * downloadablePapers, invalidPapers and combinedDocuments are all derived from it. The two
 * download methods walk validPapers and advance the shared progressIndex/progressLabel counter
 * through updateProgress until it fires the done and dismiss events. Views write only through
 * listener and read only through sources, and listener.reset() returns the paging, selection and
 * progress state to its start.
 */
package app.document.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import app.global.MessageViewModel
import org.joda.time.DateTime
import app.extensions.ioToMainObservable
import app.extensions.ioToMainSingle
import app.extensions.mergeSources
import app.shared.datetime.toDateWeekday
import app.pdfexport.FileManager
import paper.toPaperItem
import paper.toPaperItems

import com.valdevio.dallalia.domain.entity.document.DocumentEntity
import com.valdevio.dallalia.domain.entity.document.params.DocumentListQueryParams
import com.valdevio.dallalia.domain.usecase.document.DeletePaperUseCase
import com.valdevio.dallalia.domain.usecase.document.GetDocumentListUseCase
import com.valdevio.dallalia.domain.usecase.document.PostPaperDownloadUseCase
import com.valdevio.dallalia.domain.usecase.document.params.DeletePaperParams
import com.valdevio.dallalia.domain.usecase.document.params.PostPaperDownloadParams
import com.valdevio.dallalia.presentation.app.document.model.paperItemToData
import com.valdevio.dallalia.presentation.app.document.model.entity.MedicalPaper
import com.valdevio.dallalia.presentation.app.document.model.enumeration.PaperType
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.model.document.DocumentItem
import com.valdevio.dallalia.presentation.model.document.PaperItem
import com.valdevio.dallalia.presentation.viewmodel.insurance.vetify_type.DocumentVerifyResultType
import com.valdevio.dallalia.presentation.viewmodel.insurance.vetify_type.DocumentVerifyType
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.document.PaperEntity
import com.valdevio.dallalia.shared.model.image.ImageEntity

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File

/**
 * Every Rx subscription made here is registered with addDisposable, and errors are passed to
 * showError.
 */
class DocumentViewModel(
    private val getDocumentListUseCase: GetDocumentListUseCase,
    private val postPaperDownloadUseCase: PostPaperDownloadUseCase,
    private val deletePaperUseCase: DeletePaperUseCase,
    private val fileManager: FileManager
) : MessageViewModel() {

    /**
     * Recomputed after every page: with skip 0, limit 20 and totalCount 45 the offset becomes 20
     * and this is true; after the page at skip 40 the offset is 60 and this is false.
     */
    var hasMore = false
    /**
     * Set to true when loadDocuments starts and back to false when its request ends, whether it
     * succeeded or failed; loadPapersForReception never touches it.
     */
    var isLoading = false
        private set

    /**
     * The skip for the next page request. It is taken from the last response's skip plus limit,
     * and only listener.reset() sets it back to 0.
     */
    private var offset: Int = 0

    /**
     * The last raw page response, or null after a reset.
     */
    private val resultLiveData = MutableLiveData<ResultEntity<DocumentEntity>?>()
    /**
     * Holds only the rows built from the most recent page, not an accumulated list.
     */
    private val documentItems = MutableLiveData<List<DocumentItem>?>()
    /**
     * True when the latest page produced no rows at all; it starts as false.
     */
    private val emptyState = MutableLiveData(false)

    /**
     * Papers of one reception, grouped with their additional papers, set through
     * listener.setPapers.
     */
    private val paperList = MutableLiveData<List<PaperItem>?>()
    private val userInfo = MutableLiveData<SimpleUserInfo?>()
    /**
     * The list instance that addSelected, removeSelected and clearSelection change in place and
     * then republish. selectDocument instead publishes a new one-item list and leaves this list
     * unchanged.
     */
    private val selectedItems = arrayListOf<DocumentItem.Item>()
    /**
     * The single source for validPapers, downloadablePapers, invalidPapers and combinedDocuments.
     * It starts out holding the empty selectedItems list.
     */
    private val selectedDocuments = MutableLiveData<List<DocumentItem.Item>?>(selectedItems)

    /**
     * Only builds the value; nothing is stored until the result is passed to listener.setUserInfo.
     */
    fun createUserInfo(
        userId: String?,
        familyMemberId: String?,
        name: String?,
        profileImageUrl: String?,
        userGender: String?,
        isUser: Boolean?,
    ) = SimpleUserInfo(userId, familyMemberId, name, profileImageUrl, userGender, isUser)

    data class SimpleUserInfo(
        val userId: String?,
        val familyMemberId: String?,
        val name: String?,
        val profileImageUrl: String?,
        val userGender: String?,
        val isUser: Boolean?,
    )

    sealed class Base {

    }

    /**
     * The only write path for views: each action sets one or more private LiveData fields or fires
     * an event.
     */
    val listener = object : ViewActions {
        override fun onLoad() {
            loadEvent.call()
        }

        override fun onToast() {
            toastEvent.call()
        }

        // loadDocuments also calls this with false once its request ends.
        override fun setRefreshing(isRefreshing: Boolean) {
            refreshing.value = isRefreshing
        }

        // Writes downloadState, not emptyState. loadDocuments passes true whenever familyId,
        // hospitalName or keyword is non-null.
        override fun setEmpty(isEmpty: Boolean?) {
            downloadState.value = isEmpty
        }

        // ArrayList.add does not check for duplicates, so adding the same item twice lists its
        // papers twice in validPapers.
        override fun addSelected(item: DocumentItem.Item) {
            val currentList = selectedItems
            currentList.add(item)
            selectedDocuments.value = currentList
        }

        override fun setPapers(items: List<PaperItem>) {
            paperList.value = items
        }

        override fun setUserInfo(info: DocumentViewModel.SimpleUserInfo) {
            userInfo.value = info
        }

        // With a null or empty selection, the message is shown and the state becomes PENDING; with
        // at least one selected item, the state becomes PASS.
        override fun verifyDocument() {
            val message = verifyMessage(documentVerify())
            if (message != null) {
                showMessage(message)
                verifyResultState.value = DocumentVerifyResultType.PENDING
            } else {
                verifyResultState.value = DocumentVerifyResultType.PASS

            }
        }

        // groupByDate also updates lastDateHeader, so feeding the same page twice leaves out its
        // first header the second time.
        override fun setDocuments(documentResult: ResultEntity<DocumentEntity>) {
            resultLiveData.value = documentResult
            val docItems: List<DocumentItem> = groupByDate(documentResult.items)
            documentItems.value = docItems
            emptyState.value = docItems.isEmpty()
        }

        // Clearing lastDateHeader makes the next page start with a header, and clearing
        // progressIndex makes the next download count from 1. Setting selectedDocuments to null
        // makes every derived paper list null.
        override fun reset() {
            offset = 0
            resultLiveData.value = null
            emptyState.value = false
            documentItems.value = null
            selectedDocuments.value = null
            lastDateHeader.value = null
            selectedItems.clear()
            progressIndex.value = null
            progressLabel.value = null
        }

        // Fires errorEvent3, which sources exposes as errorEvent.
        override fun onDelete() {
            errorEvent3.call()
        }

        // Both download methods call this with true: downloadPapers on failure, and
        // downloadPapersInOrder once its run ends.
        override fun setFlag(isFlag: Boolean) {
            flag.value = isFlag
            // A finished or failed download run closes the download dialog.
            if (isFlag) dismissEvent.call()
        }

        // Republishes the now-empty list rather than null, so the derived paper lists become empty
        // instead of null.
        override fun clearSelection() {
            selectedItems.clear()
            selectedDocuments.value = selectedItems
        }

        // ArrayList.remove drops the first equal element and does nothing if there is none; the
        // list is republished either way.
        override fun removeSelected(item: DocumentItem.Item) {
            selectedDocuments.value = selectedItems.also {
                it.remove(item)
            }
        }
    }

    /**
     * The contract that listener implements.
     */
    interface ViewActions {
        fun onLoad()
        fun onToast()
        fun setRefreshing(isRefreshing: Boolean)
        fun setEmpty(isEmpty: Boolean?)
        fun addSelected(item: DocumentItem.Item)
        fun reset()
        fun setPapers(items: List<PaperItem>)
        fun setUserInfo(info: SimpleUserInfo)
        fun verifyDocument()
        fun setDocuments(documentResult: ResultEntity<DocumentEntity>)
        fun setFlag(isFlag: Boolean)
        fun removeSelected(item: DocumentItem.Item)
        fun clearSelection()
        fun onDelete()
    }

    /**
     * A read-only view of the private LiveData fields, implemented by sources.
     */
    interface LiveDataSources {
        val paperList: LiveData<List<PaperItem>?>
        val errorEvent: LiveData<Unit>
        val documentItems: LiveData<List<DocumentItem>?>
        val noDocumentEvent: LiveData<Any>
        val decryptEvent: LiveData<Unit>
        val downloadablePapers: LiveData<List<PaperItem>?>
        val loadEvent: LiveData<Unit>
        val toastEvent: LiveData<Unit>
        val downloadState: LiveData<Boolean?>
        val refreshing: LiveData<Boolean>
        val userInfo: LiveData<SimpleUserInfo?>
        val progressDoneEvent: LiveData<Unit>
        val dismissEvent: LiveData<Unit>
        val emptyEvent: LiveData<Unit>
        val paperListEvent: LiveData<List<PaperItem>?>
        val receptionEvent: LiveData<SimpleItem>
        val progressLabel: LiveData<String?>
        val selectedDocuments: LiveData<List<DocumentItem.Item>?>
        val decryptableEvent: LiveData<List<MedicalPaper>>
        val dialogEvent: LiveData<Unit>
        val papersAfterDownload: LiveData<List<File>?>
        val paperDownloadList: LiveData<List<MedicalPaper>?>
        val validPapers: LiveData<List<PaperItem>?>
        val flag: LiveData<Boolean>
        val invalidPaperEvent: LiveData<List<String>>
        val emptyState: LiveData<Boolean>
        val combinedDocuments: LiveData<DocumentVerifyType>
        val resultLiveData: LiveData<ResultEntity<DocumentEntity>?>
        val verifyResultState: LiveData<DocumentVerifyResultType?>
        val deletedEvent: LiveData<Unit>
        val invalidPapers: LiveData<List<PaperItem>?>
        val submitEvent: LiveData<Unit>
    }

    /**
     * Each getter returns the matching private field; errorEvent is backed by errorEvent3.
     */
    val sources = object : LiveDataSources {
        override val paperList: LiveData<List<PaperItem>?>
            get() = this@DocumentViewModel.paperList
        override val errorEvent: LiveData<Unit>
            get() = errorEvent3
        override val documentItems: LiveData<List<DocumentItem>?>
            get() = this@DocumentViewModel.documentItems
        override val noDocumentEvent: LiveData<Any>
            get() = this@DocumentViewModel.noDocumentEvent
        override val decryptEvent: LiveData<Unit>
            get() = this@DocumentViewModel.decryptEvent
        override val downloadablePapers: LiveData<List<PaperItem>?>
            get() = this@DocumentViewModel.downloadablePapers
        override val loadEvent: LiveData<Unit>
            get() = this@DocumentViewModel.loadEvent
        override val toastEvent: LiveData<Unit>
            get() = this@DocumentViewModel.toastEvent
        override val downloadState: LiveData<Boolean?>
            get() = this@DocumentViewModel.downloadState
        override val refreshing: LiveData<Boolean>
            get() = this@DocumentViewModel.refreshing
        override val userInfo: LiveData<SimpleUserInfo?>
            get() = this@DocumentViewModel.userInfo
        override val progressDoneEvent: LiveData<Unit>
            get() = this@DocumentViewModel.progressDoneEvent
        override val dismissEvent: LiveData<Unit>
            get() = this@DocumentViewModel.dismissEvent
        override val emptyEvent: LiveData<Unit>
            get() = this@DocumentViewModel.emptyEvent
        override val paperListEvent: LiveData<List<PaperItem>?>
            get() = this@DocumentViewModel.paperListEvent
        override val receptionEvent: LiveData<SimpleItem>
            get() = this@DocumentViewModel.receptionEvent
        override val progressLabel: LiveData<String?>
            get() = this@DocumentViewModel.progressLabel
        override val selectedDocuments: MutableLiveData<List<DocumentItem.Item>?>
            get() = this@DocumentViewModel.selectedDocuments
        override val decryptableEvent: LiveData<List<MedicalPaper>>
            get() = this@DocumentViewModel.decryptableEvent
        override val dialogEvent: LiveData<Unit>
            get() = this@DocumentViewModel.dialogEvent
        override val papersAfterDownload: LiveData<List<File>?>
            get() = this@DocumentViewModel.papersAfterDownload
        override val paperDownloadList: LiveData<List<MedicalPaper>?>
            get() = this@DocumentViewModel.paperDownloadList
        override val validPapers: LiveData<List<PaperItem>?>
            get() = this@DocumentViewModel.validPapers
        override val flag: LiveData<Boolean>
            get() = this@DocumentViewModel.flag
        override val invalidPaperEvent: LiveData<List<String>>
            get() = this@DocumentViewModel.invalidPaperEvent
        override val emptyState: LiveData<Boolean>
            get() = this@DocumentViewModel.emptyState
        override val combinedDocuments: LiveData<DocumentVerifyType>
            get() = this@DocumentViewModel.combinedDocuments
        override val resultLiveData: LiveData<ResultEntity<DocumentEntity>?>
            get() = this@DocumentViewModel.resultLiveData
        override val verifyResultState: LiveData<DocumentVerifyResultType?>
            get() = this@DocumentViewModel.verifyResultState
        override val deletedEvent: LiveData<Unit>
            get() = this@DocumentViewModel.deletedEvent
        override val submitEvent: LiveData<Unit>
            get() = this@DocumentViewModel.submitEvent
        override val invalidPapers: LiveData<List<PaperItem>?>
            get() = this@DocumentViewModel.invalidPapers
    }

    /**
     * Takes the same branch as the end of selectDocument without changing the selection. A null or
     * empty list fires emptyEvent; otherwise paperListEvent gets the list.
     */
    fun showCachedPapers() {
        val paperList = downloadablePapers.value
        if (paperList.isNullOrEmpty()) notifyEmpty()
        else paperListEvent.value = paperList
    }

    fun notifyEmpty() {
        emptyEvent.call()
    }

    /**
     * validPapers is a map() result, which follows selectedDocuments only while it is observed. If
     * it has no value, or the user id is empty, nothing happens.
     */
    fun downloadPapers(hospitalName: String?, decrypted: Boolean?) {
        val paperImages = validPapers.value ?: return
        val userDi = UserManager.getUserDi()

        if (userDi.isNotEmpty()) {
            // Resetting the counter makes updateProgress label the first finished download as 1.
            progressIndex.value = null
            // flatMap runs all requests at once and emits in whatever order they finish. The
            // responses are not stored; only their count drives the progress.
            addDisposable(Observable.fromIterable(paperImages)
                .flatMap { paperItem ->
                    postPaperDownloadUseCase.execute(
                        PostPaperDownloadParams(
                            paperId = paperItem.paperId,
                            userDi = userDi,
                            paperPassword = hospitalName,
                            isAgree = decrypted ?: false
                        )
                    ).toObservable()
                }
                .ioToMainObservable()
                .subscribe({
                    updateProgress(paperImages)
                }, {
                    // The first failure ends the whole run, and setFlag(true) then fires
                    // dismissEvent. On success, updateProgress fires dismissEvent itself.
                    showError(it)
                    listener.setFlag(true)
                })
            )
        }
    }

    /**
     * PASS as soon as at least one document is selected.
     */
    private fun documentVerify(): DocumentVerifyType {
        return if (selectedDocuments.value.isNullOrEmpty())
            DocumentVerifyType.NEED_SELECT_DOCUMENT
        else
            DocumentVerifyType.PASS
    }

    /**
     * The when must cover every DocumentVerifyType constant, so adding one means adding a branch
     * here.
     */
    private fun verifyMessage(type: DocumentVerifyType): String? = when (type) {
        DocumentVerifyType.NEED_SELECT_DOCUMENT -> "청구할 진료내역을 선택해주세요."
        DocumentVerifyType.PASS -> null
    }


    /**
     * Replaces the selection with this one document, then reads the derived lists, which are
     * updated at once while they are observed. Any invalid paper sends the reception id and
     * hospital title to receptionEvent; otherwise the papers go to paperListEvent, or emptyEvent
     * fires if there are none.
     */
    fun selectDocument(document: DocumentItem.Item) {
        selectedDocuments.value = arrayListOf(document)
        if (invalidPapers.value.isNullOrEmpty()) {
            if (downloadablePapers.value.isNullOrEmpty()) notifyEmpty()
            else paperListEvent.value = downloadablePapers.value
        } else receptionEvent.value =
            SimpleItem(document.receptionId, document.hospitalTitle)
    }

    /**
     * The 1-based count of the next finished item; null means the count has not started.
     */
    private val progressIndex = MutableLiveData<Int?>()
    /**
     * Shows the count as "(index/total)", and is null when no run is in progress.
     */
    private val progressLabel = MutableLiveData<String?>()

    /**
     * With 3 items: the first call reads null as 1, shows "(1/3)" and stores 2; the second shows
     * "(2/3)" and stores 3; the third shows "(3/3)", finds 4 > 3, clears both fields and fires
     * progressDoneEvent and dismissEvent. An empty list never emits, so this is never called for
     * it.
     */
    private fun updateProgress(
        items: List<*>,
    ) {
        val index = progressIndex.value ?: 1
        progressLabel.value = "($index/${items.size})"
        val nextIndex = index + 1
        if (nextIndex > items.size) {
            progressIndex.value = null
            progressLabel.value = null
            progressDoneEvent.call()
            dismissEvent.call()
        } else progressIndex.value = nextIndex
    }

    private val paperListEvent = SingleEventLiveData<List<PaperItem>?>()
    private val submitEvent = SingleEventLiveData<Unit>()

    /** The selected documents passed their check: the claim that carries them is sent now. */
    fun uploadDocument() {
        submitEvent.value = Unit
    }
    /**
     * Carries the reception id and hospital title of a selected document that has invalid papers.
     */
    private val receptionEvent = SingleEventLiveData<SimpleItem>()

    data class SimpleItem(val receptionId: String, val hospitalTitle: String)

    /**
     * Collects papers whose isValid is exactly true from every selected item, in selection order,
     * as copies. A null selection gives null and an empty selection an empty list; items [valid,
     * invalid] and [valid] give two papers.
     */
    private val validPapers = selectedDocuments.map { documentList ->
        documentList?.let { items ->
            val papers = arrayListOf<PaperItem>()
            items.map { item ->
                item.papers?.let { itemPapers -> papers.addAll(itemPapers.filter { it.isValid == true }) }
            }
            papers.map { it.copy() }
        }
    }

    /**
     * Only isValid == false is rejected here, so a paper with isValid null goes on, although
     * invalidPapers lists it. PaperType.valueOf throws for a type string that is not a constant
     * name. The main paper comes first, followed by its sub papers; isDecrypted false stores the
     * list in paperDownloadList and fires decryptEvent, while true or null sends it to
     * decryptableEvent.
     */
    fun selectPaper(paper: PaperItem) {
        if (paper.isValid == false) {
            invalidPaperEvent.value = listOf(paper.paperId)
        } else {
            val paperList = arrayListOf<MedicalPaper>()
            paperList.add(MedicalPaper(PaperType.valueOf(paper.type), paper.paperId,
                paper.isDecrypted,
                paper.isValid,
                paper.isVisible,
                paper.sort))
            if (paper.subPaperList.isNotEmpty()) {
                paperList.addAll(paper.subPaperList.map { it.paperItemToData() })
            }
            if (paper.isDecrypted == false) {
                paperDownloadList.value = paperList
                decryptEvent.call()
            } else {
                decryptableEvent.value = paperList
            }
        }
    }

    /**
     * Starts as false.
     */
    private val refreshing = SingleEventLiveData<Boolean>().apply { value = false }

    /**
     * Like validPapers, but keeps only papers that are also not yet decrypted (isDecrypted false).
     */
    private val downloadablePapers = selectedDocuments.map { documentList ->
        documentList?.let { items ->
            val papers = arrayListOf<PaperItem>()
            items.map { item ->
                item.papers?.let { itemPapers ->
                    papers.addAll(itemPapers.filter { it.isDecrypted == false && it.isValid == true })
                }
            }
            papers.map { it.copy() }
        }
    }

    /**
     * Takes every paper whose isValid is not true, including null, and sets isValid to false on
     * each copy.
     */
    private val invalidPapers = selectedDocuments.map { documentList ->
        documentList?.let { items ->
            val papers = arrayListOf<PaperItem>()
            items.map { item ->
                item.papers?.let { itemPapers -> papers.addAll(itemPapers.filter { it.isValid != true }) }
            }
            papers.map { it.copy(isValid = false) }
        }
    }


    // 추가 서류는 해당 본 서류의 하위 목록으로 묶는다
    private fun toPaperItems(paperItems: List<PaperEntity>?): List<PaperItem> {
        // A null input stops the ?. chain, so an empty list is returned. PaperType.valueOf throws
        // on any type that is not a constant name.
        val mainPapers = arrayListOf<PaperItem>()
        paperItems
            ?.filter {
                PaperType.valueOf(it.type) in setOf(
                    PaperType.PRESCRIPTION_DRUG_STORE,
                    PaperType.PRESCRIPTION_ADDITIONAL,
                    PaperType.FEE_DETAIL_ADDITIONAL,
                    PaperType.PRESCRIPTION_QR_CODE)
            }
            ?.also { additionalPapers ->

                mainPapers.addAll(
                    paperItems
                        .filter { it !in additionalPapers }
                        .map { it.toPaperItem() }
                )

                // Example: [PRESCRIPTION_PATIENT, PRESCRIPTION_ADDITIONAL, FEE_DETAIL,
                // PRESCRIPTION_QR_CODE] gives two main papers, with one sub paper under the
                // patient prescription and none under FEE_DETAIL. DRUG_STORE and QR_CODE papers
                // are taken out of the main list but attached nowhere. The casts rely on
                // subPaperList being mutable at runtime.
                mainPapers.forEach { it ->
                    when (it.type) {
                        "PRESCRIPTION_PATIENT" -> {
                            (it.subPaperList as MutableList<PaperItem>).addAll(
                                additionalPapers.filter { paper -> paper.type == "PRESCRIPTION_ADDITIONAL" }
                                    .map { paper -> paper.toPaperItem() }
                            )
                        }
                        "FEE_DETAIL" -> {
                            (it.subPaperList as MutableList<PaperItem>).addAll(
                                additionalPapers.filter { paper -> paper.type == "FEE_DETAIL_ADDITIONAL" }
                                    .map { paper -> paper.toPaperItem() }
                            )
                        }
                    }
                }
            }
        return mainPapers
    }

    /**
     * Carries the ids of papers rejected by selectPaper.
     */
    private val invalidPaperEvent = SingleEventLiveData<List<String>>()

    private val decryptableEvent = SingleEventLiveData<List<MedicalPaper>>()
    /**
     * Unlike the single events, this keeps the list after decryptEvent has been handled.
     */
    private val paperDownloadList = MutableLiveData<List<MedicalPaper>?>()
    private val decryptEvent = SingleEventLiveData<Unit>()

    /**
     * concatMap downloads one paper at a time in validPapers order, so downloadedList follows that
     * order. zip pairs each response with the file name "<paperId>.png", and fileManager.saveFile
     * writes the image from the response url.
     */
    fun downloadPapersInOrder(hospitalName: String?, decrypted: Boolean?) {
        val paperImages = validPapers.value ?: return

        val userDi = UserManager.getUserDi()

        if (userDi.isNotEmpty()) {
            // Only this download method shows the loading indicator.
            showLoading()
            progressIndex.value = null
            val downloadedList = arrayListOf<File>()
            addDisposable(Observable.fromIterable(paperImages)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .concatMap { paperItem ->
                    Observable.zip(Observable.just("${paperItem.paperId}.png"),
                        postPaperDownloadUseCase.execute(
                            PostPaperDownloadParams(
                                paperId = paperItem.paperId,
                                userDi = userDi,
                                paperPassword = hospitalName,
                                isAgree = decrypted ?: false
                            )
                        ).toObservable(),
                        BiFunction<String, ImageEntity.Response, File> { fileName, imageEntity ->
                            fileManager.saveFile(fileName, imageEntity.url)
                        })
                }
                .ioToMainObservable()
                .doAfterTerminate {
                    // Runs after success and after failure alike. If the second of 3 papers fails,
                    // papersAfterDownload receives only the first file.
                    hideLoading()
                    listener.setFlag(true)
                    papersAfterDownload.value = downloadedList
                }
                .subscribe({ imageFile ->
                    downloadedList.add(imageFile)
                    updateProgress(paperImages)
                }, {
                    showError(it)
                })
            )
        }
    }

    private val deletedEvent = SingleEventLiveData<Unit>()

    /**
     * flatMapCompletable runs all deletions at once, and deletedEvent fires a single time after
     * every one has completed. Any failure shows the error instead, and an empty id list completes
     * at once and still fires deletedEvent.
     */
    fun deletePapers(paperIds: List<String>, userDi: String) {
        addDisposable(Observable.fromIterable(paperIds)
            .flatMapCompletable { paperId ->
                deletePaperUseCase.execute(
                    DeletePaperParams(paperId = paperId, userDi = userDi)
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    deletedEvent.call()
                },
                { error ->
                    showError(error)
                }
            )
        )
    }

    private val noDocumentEvent = MutableLiveData<Any>()
    /**
     * Fired by updateProgress once the last item is counted.
     */
    private val progressDoneEvent = SingleEventLiveData<Unit>()
    /**
     * Fired by updateProgress at the end of a run and by setFlag(true).
     */
    private val dismissEvent = SingleEventLiveData<Unit>()
    /**
     * Fired through notifyEmpty when there are no downloadable papers.
     */
    private val emptyEvent = SingleEventLiveData<Unit>()

    /**
     * Requests 20 documents starting at offset; delay holds back the subscription by that many
     * milliseconds.
     */
    fun loadDocuments(
        familyId: String? = null,
        receptionId: String? = null,
        hospitalName: String? = null,
        keyword: String? = null,
        year: Int? = null,
        month: Int? = null,
        startDate: String? = null,
        endDate: String? = null,
        delay: Long = 0,
    ) {
        listener.setEmpty(familyId != null || hospitalName != null || keyword != null)

        isLoading = true

        showLoading()

        addDisposable(getDocumentListUseCase.execute(
            DocumentListQueryParams(
                userDi = UserManager.getUserDi(),
                skip = offset,
                familyMemberId = familyId,
                receptionId = receptionId,
                hospitalName = hospitalName,
                keyword = keyword,
                limit = 20,
                year = year,
                month = month,
                startDate = startDate,
                endDate = endDate,
            )
        )
            .delaySubscription(delay, java.util.concurrent.TimeUnit.MILLISECONDS)
            .ioToMainSingle()
            .doAfterTerminate {
                // Runs on success and on error, so the refresh, loading and isLoading flags are
                // always cleared.
                listener.setRefreshing(false)
                hideLoading()
                isLoading = false
            }
            .subscribe({ response ->
                offset = response.skip + response.limit
                hasMore = offset < response.totalCount
                listener.setDocuments(response)
            }, { error ->
                showError(error)
            })
        )
    }

    /**
     * Uses only the first document's papers in the response. An empty list fires dialogEvent;
     * otherwise the papers are grouped by the private toPaperItems. This method does not call
     * showLoading, but hideLoading runs after either outcome.
     */
    fun loadPapersForReception(receptionId: String) {
        val single = getDocumentListUseCase.execute(
            DocumentListQueryParams(
                userDi = UserManager.getUserDi(),
                receptionId = receptionId,
            )
        ).map { response -> response.items.firstOrNull()?.papers ?: emptyList() }
        addDisposable(single
            .ioToMainSingle()
            .doAfterTerminate { hideLoading() }
            .subscribe(
                { paperList ->
                    if (paperList.isEmpty()) dialogEvent.call() else listener.setPapers(toPaperItems(paperList))
                },
                { error ->
                    showError(error)
                }
            ))
    }

    private val dialogEvent = SingleEventLiveData<Unit>()

    /**
     * groupBy keeps the order in which dates first appear and collects equal dates into one group
     * even when they are not next to each other. A header is skipped when its date equals the
     * previous page's lastDateHeader. Page one [Mon, Mon, Tue] gives Header Mon, 2 items, Header
     * Tue, 1 item; page two [Tue, Wed] then gives 1 item, Header Wed, 1 item.
     */
    fun groupByDate(
        documentList: List<DocumentEntity>
    ): List<DocumentItem> {
        val recordItems = arrayListOf<DocumentItem>()
        if (documentList.isNotEmpty()) {
            val group: Map<String, List<DocumentEntity>> =
                documentList.groupBy {
                    DateTime(it.createdAt).toDateWeekday()
                }
            group.keys.forEach { dateWeekday ->
                if (lastDateHeader.value != dateWeekday) {
                    recordItems.add(DocumentItem.Header(dateWeekday))
                }
                // These papers are converted with the imported paper extension, not the private
                // toPaperItems(list) above.
                group.getValue(dateWeekday).forEach { documentEntity ->
                    recordItems.add(
                        DocumentItem.Item(
                            receptionId = documentEntity.receptionId,
                            userId = documentEntity.userId,
                            hospitalId = documentEntity.hospitalId,
                            familyMemberId = documentEntity.familyMemberId,
                            papers = documentEntity.papers.toPaperItems(),
                            createdAt = documentEntity.createdAt,
                            patientAmount = documentEntity.patientAmount,
                            hospitalTitle = documentEntity.hospitalTitle,
                            userName = documentEntity.userName,
                            userProfileImage = documentEntity.userProfileImage,
                            userGender = documentEntity.userGender))
                }
            }
            // Taken from the last entity of the input, which matches the last header only when
            // equal dates are adjacent. An empty list leaves it unchanged.
            lastDateHeader.value =
                DateTime(documentList.last().createdAt).toDateWeekday()
        }
        return recordItems
    }

    private val lastDateHeader = MutableLiveData<String?>()

    private val flag = MutableLiveData<Boolean>()

    /**
     * Given selectedDocuments and a block that evaluates documentVerify() against its current
     * value.
     */
    private val combinedDocuments = MediatorLiveData<DocumentVerifyType>().apply {
        mergeSources(selectedDocuments) { documentVerify() }
    }

    /**
     * Written only by verifyDocument, and null until it is first called.
     */
    private val verifyResultState = MutableLiveData<DocumentVerifyResultType?>()

    // 순서대로 다운로드해 저장한 서류 이미지 파일
    private val papersAfterDownload = MutableLiveData<List<File>?>()

    private val loadEvent = SingleEventLiveData<Unit>()
    private val toastEvent = SingleEventLiveData<Unit>()
    /**
     * Written through listener.setEmpty.
     */
    private val downloadState = MutableLiveData<Boolean?>()

    /**
     * Fired by listener.onDelete.
     */
    private val errorEvent3 = SingleEventLiveData<Unit>()

    companion object

}

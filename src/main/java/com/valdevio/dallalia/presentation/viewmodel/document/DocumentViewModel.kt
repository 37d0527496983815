/*
 * Backs the medical-document screens: it pages document lists from GetDocumentListUseCase, groups
 * them under date headers, tracks the documents the user selects, and downloads, shows or deletes
 * their papers. The UI writes through actions and reads the uiState LiveData views.
 * _selectedDocumentItems is the shared hub: three mapped views split its papers into downloadable,
 * invalid and valid sets, and the verify state is tied to it. Paging state lives in skip,
 * lastDate, isEndReached and isLoading, so resetState must run before a fresh first page is
 * loaded. Downloads step pageIndex and pageProgress once per finished paper and fire
 * downloadCompleteEvent after the last one.
 */
package com.valdevio.dallalia.presentation.viewmodel.document

import ab.LiveDataHelper
import ab.RxCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import cb.PaperMapper
import com.valdevio.dallalia.domain.entity.common.ImageEntity
import com.valdevio.dallalia.domain.entity.document.DocumentEntity
import com.valdevio.dallalia.domain.entity.document.params.DocumentListQueryParams
import com.valdevio.dallalia.domain.usecase.document.DeletePaperUseCase
import com.valdevio.dallalia.domain.usecase.document.GetDocumentListUseCase
import com.valdevio.dallalia.domain.usecase.document.PostPaperDownloadUseCase
import com.valdevio.dallalia.domain.usecase.document.params.DeletePaperParams
import com.valdevio.dallalia.domain.usecase.document.params.PostPaperDownloadParams
import com.valdevio.dallalia.presentation.app.document.model.entity.MedicalPaper
import com.valdevio.dallalia.presentation.app.document.model.enumeration.PaperType
import com.valdevio.dallalia.presentation.app.document.model.paperItemToData
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.common.util.FileManager
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.model.document.DocumentItem
import com.valdevio.dallalia.presentation.model.document.PaperItem
import com.valdevio.dallalia.presentation.viewmodel.insurance.vetify_type.DocumentVerifyResultType
import com.valdevio.dallalia.presentation.viewmodel.insurance.vetify_type.DocumentVerifyType
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.document.PaperEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import ka.BaseViewModel
import va.DateFormatter
import java.io.File

/**
 * Takes the three document use cases and a FileManager that writes downloaded images to files.
 * State reaches the UI only through uiState and changes through actions or the public methods
 * below.
 */
class DocumentViewModel (
    private val getDocumentListUseCase: GetDocumentListUseCase,
    private val postPaperDownloadUseCase: PostPaperDownloadUseCase,
    private val deletePaperUseCase: DeletePaperUseCase,
    private val fileManager: FileManager
) : BaseViewModel() {

    /**
     * Raw result of the latest page, kept beside the converted documentList so the screen can
     * still read fields such as totalCount.
     */
    private val _documentResult = MutableLiveData<ResultEntity<DocumentEntity>>()
    private val documentList = MutableLiveData<List<DocumentItem>>()
    /**
     * Starts false so the empty view stays hidden until a page has actually been converted and
     * found empty.
     */
    private val isDocumentEmpty = MutableLiveData<Boolean>(false)
    private val papers = MutableLiveData<List<PaperItem>>()
    private val simpleUserInfo = MutableLiveData<SimpleUserInfo>()
    /**
     * This same list instance is the initial value of _selectedDocumentItems. Add and remove
     * mutate it and then set it again, which still notifies observers because LiveData dispatches
     * every setValue, even with an identical reference.
     */
    private val selectedDocuments = mutableListOf<DocumentItem.Item>()
    private val _selectedDocumentItems = MutableLiveData<List<DocumentItem.Item>>(selectedDocuments)
    private val selectedPapers = SingleEventLiveData<List<PaperItem>>()
    private val simpleItemEvent =
        SingleEventLiveData<SimpleItem>()
    /**
     * Starts at false; setSelectAllVisible writes here, and each finished loadDocumentList sets it
     * back to false.
     */
    private val selectAllEvent = SingleEventLiveData<Boolean>().apply { value = false }

    /**
     * Papers that are valid and not yet decrypted; a null flag matches neither test, so such a
     * paper is left out. Example: (isValid true, isDecrypted false) is kept, (true, true) and
     * (true, null) are not. Like the other two maps, its value is recomputed only while it has an
     * active observer, so code here that reads .value relies on the screen observing it.
     */
    private val downloadablePapers =
        Transformations.map(_selectedDocumentItems) { list ->
            list?.flatMap { document ->
                document.papers?.filter {
                    it.isDecrypted == false && it.isValid == true
                } ?: emptyList()
            }?.map { it.copy() }
        }

    /**
     * Anything whose isValid is not exactly true, so null as well as false; the copies set isValid
     * to false, which turns null into false for whoever reads the list.
     */
    private val invalidPapers =
        Transformations.map(_selectedDocumentItems) { list ->
            list?.flatMap { item ->
                item.papers.orEmpty().filter {
                    it.isValid != true
                }
            }?.map { it.copy(isValid = false) }
        }

    /**
     * Complement of invalidPapers: only isValid == true, whatever isDecrypted is. Both download
     * methods iterate this list.
     */
    private val validPapers =
        Transformations.map(_selectedDocumentItems) { list ->
            list?.flatMap { document ->
                document.papers?.filter {
                    it.isValid == true
                } ?: emptyList()
            }?.map { it.copy() }
        }

    private val fileInfo = MutableLiveData<FileInfo>()
    private val pageIndex = MutableLiveData<Int?>()
    private val pageProgress = MutableLiveData<String?>()
    private val noDocument = SingleEventLiveData<Unit>()
    private val selectAllFlag = MutableLiveData<Boolean>()
    private val downloadCompleteEvent = SingleEventLiveData<Unit>()
    private val emptyPaperEvent = SingleEventLiveData<Unit>()

    /**
     * Files saved by downloadSelectedPapers, published once its download stream has terminated.
     */
    private val downloadedFiles = MutableLiveData<List<File>>()

    /**
     * Registers _selectedDocumentItems as its source through LiveDataHelper, with documentVerify()
     * as the callback, the same check verifyDocument uses.
     */
    private val documentVerifyState: MediatorLiveData<DocumentVerifyType> =
        MediatorLiveData<DocumentVerifyType>().apply {
            LiveDataHelper.addSources(this, _selectedDocumentItems) { documentVerify() }
        }

    /**
     * Answer of verifyDocument: PENDING after the select-a-document toast, PASS when at least one
     * document is selected.
     */
    private val verifyResult = MutableLiveData<DocumentVerifyResultType>()
    private val lastDate = MutableLiveData<String>()

    // Paging 관련 변수
    private var skip = 0
    /**
     * Public and set only by loadDocumentList; true once skip has reached totalCount.
     */
    var isEndReached = false
    /**
     * True from the start of loadDocumentList until its request terminates, by success or error.
     */
    var isLoading = false

    private val medicalPaperEvent = SingleEventLiveData<List<MedicalPaper>>()
    private val paperIdsEvent = SingleEventLiveData<List<String>>()
    private val medicalPapers = MutableLiveData<List<MedicalPaper>>()
    private val showPaperListEvent = SingleEventLiveData<Unit>()
    private val deleteCompleteEvent = SingleEventLiveData<Unit>()
    private val emptyListEvent = SingleEventLiveData<Unit>()
    private val navigateEvent = SingleEventLiveData<Unit>()
    private val clearEvent = SingleEventLiveData<Unit>()
    private val selectAllVisible = MutableLiveData<Boolean>()

    /**
     * Entry points the UI calls. Each one only writes the backing LiveData or list, and none of
     * them starts a request.
     */
    val actions: DocumentActions = object : DocumentActions {
        override fun onClearClick() = clearEvent.call()
        override fun onNavigateClick() = navigateEvent.call()
        // Writes selectAllEvent, while setSelectAll below writes selectAllVisible; keep that
        // pairing in mind when changing either.
        override fun setSelectAllVisible(visible: Boolean) {
            selectAllEvent.value = visible
        }

        override fun setSelectAll(visible: Boolean?) {
            selectAllVisible.value = visible
        }

        override fun addSelectedDocument(item: DocumentItem.Item) {
            selectedDocuments.add(item)
            _selectedDocumentItems.value = selectedDocuments
        }

        override fun removeSelectedDocument(item: DocumentItem.Item) {
            selectedDocuments.remove(item)
            _selectedDocumentItems.value = selectedDocuments
        }

        override fun setSimpleUserInfo(userInfo: SimpleUserInfo) {
            simpleUserInfo.value = userInfo
        }

        override fun setSelectedPapers(list: List<PaperItem>) {
            papers.value = list
        }

        // Example: with nothing selected documentVerify gives NEED_SELECT_DOCUMENT, which yields a
        // message, a toast and PENDING. With one item selected it gives PASS, a null message, and
        // verifyResult becomes PASS.
        override fun verifyDocument() {
            toVerifyMessage(documentVerify())?.let {
                showToast(it)
                verifyResult.value = DocumentVerifyResultType.PENDING
            } ?: run {
                verifyResult.value = DocumentVerifyResultType.PASS
            }
        }

        override fun setDocumentResult(result: ResultEntity<DocumentEntity>) {
            _documentResult.value = result
            documentList.value = toDocumentItems(result.items)
            isDocumentEmpty.value = documentList.value.isNullOrEmpty()
        }

        // Returns paging and selection to the start: skip 0 and lastDate null make the next
        // loadDocumentList fetch the first page with a header on its first date group.
        // selectedDocuments is cleared after the value is nulled, so the next add sets the value
        // back to that same, now emptied, list.
        override fun resetState() {
            skip = 0
            _documentResult.value = null
            isDocumentEmpty.value = false
            documentList.value = null
            _selectedDocumentItems.value = null
            lastDate.value = null
            selectedDocuments.clear()
            pageIndex.value = null
            pageProgress.value = null
        }

        // Only fires emptyPaperEvent; the download itself starts from downloadPapers or
        // downloadSelectedPapers.
        override fun onDownloadClick() = emptyPaperEvent.call()

        override fun setSelectAllFlag(flag: Boolean) {
            selectAllFlag.value = flag
        }
    }

    /**
     * Read-only views over the private holders, so screens observe state without being able to set
     * it.
     */
    val uiState: DocumentUiState = object : DocumentUiState {
        override val documents: LiveData<List<DocumentItem>> = documentList
        override val papers: LiveData<List<PaperItem>> = this@DocumentViewModel.papers
        override val simpleUserInfo: LiveData<SimpleUserInfo> = this@DocumentViewModel.simpleUserInfo
        // Typed MutableLiveData here, but DocumentUiState declares LiveData, so code holding the
        // interface type sees only the read-only type.
        override val selectedDocumentItems: MutableLiveData<List<DocumentItem.Item>> = _selectedDocumentItems
        override val selectedPapers: LiveData<List<PaperItem>> = this@DocumentViewModel.selectedPapers
        override val simpleItemEvent: LiveData<SimpleItem> = this@DocumentViewModel.simpleItemEvent
        override val selectAllEvent: LiveData<Boolean> = this@DocumentViewModel.selectAllEvent
        override val downloadablePapers: LiveData<List<PaperItem>?> = this@DocumentViewModel.downloadablePapers
        override val invalidPapers: LiveData<List<PaperItem>?> = this@DocumentViewModel.invalidPapers
        override val validPapers: LiveData<List<PaperItem>?> = this@DocumentViewModel.validPapers
        override val fileInfo: LiveData<FileInfo> = this@DocumentViewModel.fileInfo
        override val pageProgress: LiveData<String?> = this@DocumentViewModel.pageProgress
        override val selectAllVisible: LiveData<Boolean> = this@DocumentViewModel.selectAllVisible
        override val noDocumentEvent: LiveData<Unit> = this@DocumentViewModel.noDocument
        override val selectAllFlag: LiveData<Boolean> = this@DocumentViewModel.selectAllFlag
        override val downloadCompleteEvent: LiveData<Unit> = this@DocumentViewModel.downloadCompleteEvent
        override val emptyPaperEvent: LiveData<Unit> = this@DocumentViewModel.emptyPaperEvent
        override val downloadedFiles: LiveData<List<File>> = this@DocumentViewModel.downloadedFiles
        override val documentVerifyState: LiveData<DocumentVerifyType> = this@DocumentViewModel.documentVerifyState
        override val documentResult: LiveData<ResultEntity<DocumentEntity>> = this@DocumentViewModel._documentResult
        override val verifyResult: LiveData<DocumentVerifyResultType> = this@DocumentViewModel.verifyResult
        override val medicalPaperEvent: LiveData<List<MedicalPaper>> = this@DocumentViewModel.medicalPaperEvent
        override val paperIdsEvent: LiveData<List<String>> = this@DocumentViewModel.paperIdsEvent
        override val medicalPapers: LiveData<List<MedicalPaper>> = this@DocumentViewModel.medicalPapers
        override val showPaperListEvent: LiveData<Unit> = this@DocumentViewModel.showPaperListEvent
        override val deleteCompleteEvent: LiveData<Unit> = this@DocumentViewModel.deleteCompleteEvent
        override val emptyListEvent: LiveData<Unit> = this@DocumentViewModel.emptyListEvent
        override val navigateEvent: LiveData<Unit> = this@DocumentViewModel.navigateEvent
        override val clearEvent: LiveData<Unit> = this@DocumentViewModel.clearEvent
        override val isEmptyState: LiveData<Boolean> = this@DocumentViewModel.isDocumentEmpty
    }

    /**
     * Plain factory that passes each argument straight to the SimpleUserInfo constructor. It does
     * not touch simpleUserInfo, which only setSimpleUserInfo sets.
     */
    fun createSimpleUserInfo(
        userId: String?, familyMemberId: String?,
        name: String?, profileImageUrl: String?,
        userGender: String?, isUser: Boolean?
    ) = SimpleUserInfo(
        userId = userId,
        familyMemberId = familyMemberId,
        name = name,
        profileImageUrl = profileImageUrl,
        userGender = userGender,
        isUser = isUser
    )

    /**
     * Builds the list in first-seen date order, since linkedMapOf keeps insertion order. Example:
     * with lastDate B and page dates B, B, C the result is Item, Item, Header C, Item, and
     * lastDate becomes C. With lastDate null the same page starts with Header B.
     */
    fun toDocumentItems(documentList: List<DocumentEntity>): List<DocumentItem> {
        val documentItems = mutableListOf<DocumentItem>()
        if (documentList.isNotEmpty()) {
            val groupedMap = linkedMapOf<String, MutableList<DocumentEntity>>()
            documentList.forEach { document ->
                val date = DateFormatter.format(org.joda.time.a_2(document.createdAt))
                // Documents with the same formatted date share one group even when they are not
                // adjacent in the input.
                groupedMap.getOrPut(date) { mutableListOf() }.add(document)
            }

            groupedMap.keys.forEach { date ->
                if (lastDate.value != date) {
                    documentItems.add(DocumentItem.Header(date))
                }
                groupedMap.getValue(date).forEach {
                    documentItems.add(DocumentItem.Item(
                        receptionId = it.receptionId,
                        userId = it.userId,
                        hospitalId = it.hospitalId,
                        familyMemberId = it.familyMemberId,
                        papers = PaperMapper.toPaperItemList(it.papers),
                        createdAt = it.createdAt,
                        patientAmount = it.patientAmount,
                        hospitalTitle = it.hospitalTitle,
                        userName = it.userName,
                        userProfileImage = it.userProfileImage,
                        userGender = it.userGender
                    ))
                }
            }
            // Taken from the input's last element, not from the last group key; for input sorted
            // by date the two are the same.
            lastDate.value = DateFormatter.format(org.joda.time.a_2(documentList.last().createdAt))
        }
        return documentItems
    }

    /**
     * Example: papers FEE_DETAIL, PRESCRIPTION_PATIENT, FEE_DETAIL_ADDITIONAL and
     * PRESCRIPTION_DRUG_STORE give two items. The FEE_DETAIL item gets the fee additional as a sub
     * paper, and the prescription item gets the drug-store paper. Additional papers with no
     * matching parent are dropped, and a null list gives an empty result.
     */
    fun toPaperItems(list: List<PaperEntity>?): List<PaperItem> {
        val paperItems = ArrayList<PaperItem>()
        if (list != null) {
            // additional papers are attached to their parent paper instead of being listed on their own
            val additionalPapers = list.filter {
                it.type == PaperType.PRESCRIPTION_DRUG_STORE.name ||
                    it.type == PaperType.PRESCRIPTION_ADDITIONAL.name ||
                    it.type == PaperType.FEE_DETAIL_ADDITIONAL.name
            }
            // The minus operator removes every element equal to one in additionalPapers, so equal
            // duplicates go as well.
            paperItems.addAll((list - additionalPapers).map { PaperMapper.toPaperItem(it) })
            for (item in paperItems) {
                // Types are compared as enum names in strings. Every parent of a type receives the
                // full matching set, so two PRESCRIPTION_PATIENT papers would both hold all
                // drug-store and prescription-additional papers.
                when (item.type) {
                    PaperType.PRESCRIPTION_PATIENT.name -> item.subPaperList.addAll(
                        additionalPapers.filter {
                            it.type == PaperType.PRESCRIPTION_DRUG_STORE.name ||
                                it.type == PaperType.PRESCRIPTION_ADDITIONAL.name
                        }.map { PaperMapper.toPaperItem(it) }
                    )
                    PaperType.FEE_DETAIL.name -> item.subPaperList.addAll(
                        additionalPapers.filter {
                            it.type == PaperType.FEE_DETAIL_ADDITIONAL.name
                        }.map { PaperMapper.toPaperItem(it) }
                    )
                }
            }
            return paperItems
        }
        return paperItems
    }

    /**
     * The when is an expression over the enum, so a new DocumentVerifyType entry needs a branch
     * here.
     */
    private fun toVerifyMessage(type: DocumentVerifyType): String? =
        when (type) {
            DocumentVerifyType.NEED_SELECT_DOCUMENT -> "청구할 진료내역을 선택해주세요."
            DocumentVerifyType.PASS -> null
        }

    fun emitNoDocument() = noDocument.call()

    /**
     * Reads the mapped value directly, so it reflects the current selection only while
     * downloadablePapers is observed.
     */
    fun validateSelectedPapers() {
        val papers = downloadablePapers.value
        if (papers.isNullOrEmpty()) emitNoDocument()
        else selectedPapers.value = downloadablePapers.value
    }

    /**
     * Returns without any event when validPapers has no value or the user has no userDi. flatMap
     * lets the downloads run concurrently, so progress counts finished downloads in completion
     * order, not list order; the downloaded image itself is not used here.
     */
    fun downloadPapers(password: String?, isDecrypted: Boolean?) {
        val papers = validPapers.value ?: return
        val userDi = UserManager.user?.userDi ?: return

        val observable = Observable.fromIterable(papers)
            .flatMap { paper ->
                postPaperDownloadUseCase(PostPaperDownloadParams(
                    paper.paperId,
                    userDi,
                    password,
                    isDecrypted ?: false
                )).toObservable()
            }
        RxCompat.observable(observable)
            .subscribe(
                {
                    showDownloadProgress(papers)
                },
                {
                    showErrorToast(it)
                    actions.setSelectAllFlag(true)
                }
            )
    }

    /**
     * Unlike downloadPapers, concatMap downloads one paper at a time in list order. zip pairs each
     * result with the name paperId plus .png, and fileManager saves the image URL under that name.
     */
    fun downloadSelectedPapers(password: String?, isDecrypted: Boolean?) {
        val papers = validPapers.value ?: return
        val userDi = UserManager.user?.userDi ?: return
        showLoading()

        val fileList = ArrayList<File>()
        val observable = Observable.fromIterable(papers)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .concatMap { paper ->
                Observable.zip(
                    Observable.just("${paper.paperId}.png"),
                    postPaperDownloadUseCase(PostPaperDownloadParams(
                        paper.paperId,
                        userDi,
                        password,
                        isDecrypted ?: false
                    )).toObservable(),
                    BiFunction<String, ImageEntity, File> { fileName, imageEntity ->
                        fileManager.saveFile(fileName, imageEntity.url)
                    }
                )
            }
        // doAfterTerminate runs after both success and error. Loading is hidden, selectAllFlag is
        // set and downloadedFiles is published either way, holding only the files saved before any
        // failure.
        RxCompat.observable(observable)
            .doAfterTerminate {
                hideLoading()
                actions.setSelectAllFlag(true)
                downloadedFiles.value = fileList
            }
            .subscribe(
                {
                    fileList.add(it)
                    showDownloadProgress(papers)
                },
                {
                    showErrorToast(it)
                }
            )
    }

    /**
     * pageIndex starts as null and is read as 1. Example with 3 papers: the first two calls show
     * (1/3) and (2/3). The third sets (3/3), finds 4 > 3, clears both values and fires
     * downloadCompleteEvent.
     */
    private fun showDownloadProgress(papers: List<PaperItem>) {
        val currentIndex = (pageIndex.value ?: 1)
        pageProgress.value = "($currentIndex/${papers.size})"
        val nextIndex = currentIndex + 1
        if (nextIndex > papers.size) {
            this.pageIndex.value = null
            pageProgress.value = null
            downloadCompleteEvent.call()
        }
        else this.pageIndex.value = nextIndex
    }

    /**
     * Fetches one page of 20 starting at skip. setSelectAll gets true when keyword, hospitalId or
     * patientId is given; receptionId, year and month do not count.
     */
    fun loadDocumentList(keyword: String? = null, receptionId: String? = null, hospitalId: String? = null, patientId: String? = null, year: Int? = null, month: Int? = null) {
        actions.setSelectAll((keyword != null || hospitalId != null || patientId != null))
        isLoading = true
        showLoading()
        val userDi = UserManager.user?.userDi ?: ""
        // DocumentListQueryParams is built positionally, so the argument order must stay aligned
        // with its constructor, where skip and the page size sit between year and month.
        RxCompat.single(
            getDocumentListUseCase(
                DocumentListQueryParams(
                    userDi,
                    keyword,
                    receptionId,
                    hospitalId,
                    patientId,
                    year,
                    skip,
                    20,
                    month
                )
            )
        )
            .doAfterTerminate {
                // Runs after success and error, so selectAllEvent becomes false and isLoading is
                // released either way.
                actions.setSelectAllVisible(false)
                hideLoading()
                isLoading = false
            }
            .subscribe(
                {
                    // The next request starts after this page. Example: skip 20, limit 20 gives
                    // skip 40. totalCount 35 or 40 sets isEndReached; totalCount 41 leaves it
                    // false, so one more page is requested.
                    skip = it.skip + it.limit
                    isEndReached = it.totalCount <= skip

                    // skip and isEndReached are updated before the result is published, so code
                    // reacting to documentResult already sees the next page's paging state.
                    actions.setDocumentResult(it)
                },
                this::showErrorToast
            )
            .let { addDisposable(it) }
    }

    /**
     * Queries by receptionId alone and keeps only the papers of the first returned document. An
     * empty result, or a document with no papers, fires emptyListEvent instead of setting papers.
     */
    fun loadPapersByReception(receptionId: String) {
        val userDi = UserManager.user?.userDi ?: ""
        val single = getDocumentListUseCase(
            DocumentListQueryParams(
                userDi = userDi,
                receptionId = receptionId
            )
        )
            .map { it.items.firstOrNull()?.papers ?: emptyList() }
        RxCompat.single(single)
            .doAfterTerminate {
                hideLoading()
            }
            .subscribe(
                {
                    if (it.isEmpty()) {
                        emptyListEvent.call()
                    } else {
                        actions.setSelectedPapers(toPaperItems(it))
                    }
                },
                { showErrorToast(it) }
            )
            .let { addDisposable(it) }
    }

    /**
     * Null and an empty list both count as nothing selected.
     */
    private fun documentVerify(): DocumentVerifyType {
        val documents = _selectedDocumentItems.value
        return if (documents.isNullOrEmpty()) DocumentVerifyType.NEED_SELECT_DOCUMENT
        else DocumentVerifyType.PASS
    }

    /**
     * Replaces the selection with a new one-item list, separate from selectedDocuments, then reads
     * the mapped views at once. Any invalid paper wins: the event carries the reception id and
     * hospital title even when other papers are downloadable. Otherwise downloadable papers go to
     * selectedPapers, and with none noDocument fires.
     */
    fun selectDocument(document: DocumentItem.Item) {
        _selectedDocumentItems.value = mutableListOf(document)
        val invalid = uiState.invalidPapers.value
        if (!invalid.isNullOrEmpty()) {
            simpleItemEvent.value = SimpleItem(document.receptionId, document.hospitalTitle)
        } else {
            val downloadable = uiState.downloadablePapers.value
            if (!downloadable.isNullOrEmpty()) {
                selectedPapers.value = uiState.downloadablePapers.value
            } else {
                emitNoDocument()
            }
        }
    }

    /**
     * A paper with isValid false only emits its own id; null isValid passes on. The paper comes
     * first in the list, followed by its sub papers in order. Papers not yet decrypted go to
     * medicalPapers plus showPaperListEvent, while isDecrypted true or null goes to
     * medicalPaperEvent.
     */
    fun showPaperDetail(paper: PaperItem) {
        if (paper.isValid == false) {
            paperIdsEvent.value = listOf(paper.paperId)
            return
        }
        val list = ArrayList<MedicalPaper>()
        // PaperType.valueOf throws IllegalArgumentException when paper.type is not the name of an
        // entry.
        list.add(MedicalPaper(
            type = PaperType.valueOf(paper.type),
            paperId = paper.paperId,
            isDecrypted = paper.isDecrypted,
            isVisible = paper.isVisible,
            isValid = paper.isValid,
            sort = paper.sort
        ))

        paper.subPaperList?.takeIf { it.isNotEmpty() }?.let {
            val mapped = it.map { subPaper ->
                paperItemToData(subPaper)
            }
            list.addAll(mapped)
        }

        if (paper.isDecrypted == false) {
            medicalPapers.value = list
            showPaperListEvent.call()
        } else {
            medicalPaperEvent.value = list
        }
    }

    /**
     * flatMapCompletable runs the deletions concurrently and completes only after all of them. The
     * first error goes to the error callback and deleteCompleteEvent is not fired. Work runs on
     * the io scheduler and callbacks on the main thread, where LiveData setters must run.
     */
    fun deletePapers(paperIds: List<String>, userDi: String) {
        Observable.fromIterable(paperIds)
            .flatMapCompletable { paperId ->
                deletePaperUseCase(DeletePaperParams(
                    paperId,
                    userDi
                ))
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    deleteCompleteEvent.call()
                },
                { showErrorToast(it) }
            )
            .let { addDisposable(it) }
    }

    /**
     * Profile data of the person whose documents are shown; every field is nullable.
     */
    data class SimpleUserInfo(
        val userId: String?,
        val familyMemberId: String?,
        val name: String?,
        val profileImageUrl: String?,
        val userGender: String?,
        val isUser: Boolean?
    )

    /**
     * Payload of simpleItemEvent, sent by selectDocument when the selection holds an invalid
     * paper.
     */
    data class SimpleItem(val receptionId: String, val hospitalTitle: String)

    /**
     * Both fields are var, so an instance can still be changed after it has been posted.
     */
    data class FileInfo(
        var fileName: String,
        var url: String?
    )

    /**
     * Contract the screen observes; uiState implements it with the private holders.
     */
    interface DocumentUiState {
        val documents: LiveData<List<DocumentItem>>
        val papers: LiveData<List<PaperItem>>
        val simpleUserInfo: LiveData<SimpleUserInfo>
        val selectedDocumentItems: LiveData<List<DocumentItem.Item>>
        val selectedPapers: LiveData<List<PaperItem>>
        val simpleItemEvent: LiveData<SimpleItem>
        val selectAllEvent: LiveData<Boolean>
        val downloadablePapers: LiveData<List<PaperItem>?>
        val invalidPapers: LiveData<List<PaperItem>?>
        val validPapers: LiveData<List<PaperItem>?>
        val fileInfo: LiveData<FileInfo>
        val pageProgress: LiveData<String?>
        val selectAllVisible: LiveData<Boolean>
        val noDocumentEvent: LiveData<Unit>
        val selectAllFlag: LiveData<Boolean>
        val downloadCompleteEvent: LiveData<Unit>
        val emptyPaperEvent: LiveData<Unit>
        val downloadedFiles: LiveData<List<File>>
        val documentVerifyState: LiveData<DocumentVerifyType>
        val documentResult: LiveData<ResultEntity<DocumentEntity>>
        val isEmptyState: LiveData<Boolean>
        val verifyResult: LiveData<DocumentVerifyResultType>
        val medicalPaperEvent: LiveData<List<MedicalPaper>>
        val paperIdsEvent: LiveData<List<String>>
        val medicalPapers: LiveData<List<MedicalPaper>>
        val showPaperListEvent: LiveData<Unit>
        val deleteCompleteEvent: LiveData<Unit>
        val emptyListEvent: LiveData<Unit>
        val navigateEvent: LiveData<Unit>
        val clearEvent: LiveData<Unit>
    }

    /**
     * Contract the screen calls into; actions implements it.
     */
    interface DocumentActions {
        fun onClearClick()
        fun onNavigateClick()
        fun setSelectAllVisible(visible: Boolean)
        fun setSelectAll(visible: Boolean?)
        fun addSelectedDocument(item: DocumentItem.Item)
        fun removeSelectedDocument(item: DocumentItem.Item)
        fun setSimpleUserInfo(userInfo: SimpleUserInfo)
        fun setSelectedPapers(list: List<PaperItem>)
        fun verifyDocument()
        fun setDocumentResult(result: ResultEntity<DocumentEntity>)
        fun resetState()
        fun onDownloadClick()
        fun setSelectAllFlag(flag: Boolean)
    }

    companion object
}

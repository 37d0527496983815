/*
 * Shows a paged list of health check-up inspections and lets the user download, save or delete
 * their papers. Pages from the inspection use case are appended to the private `inspections` list,
 * and a copy of that list is published through LiveData. A download first fetches a URL into
 * `_downloadUrl`, and `savePdf` then reads the latest value, so `downloadPaper` must finish before
 * `savePdf` is called. A password approval is paired with the most recent paper sent through
 * `requestDownload` to produce navigation. Callers write through `commands` and observe through
 * `outputs`.
 */
package com.valdevio.dallalia.presentation.viewmodel.health_checkup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import base.BaseViewModel
import com.valdevio.dallalia.domain.entity.checkup.CheckUpInspectionEntity
import com.valdevio.dallalia.domain.entity.checkup.CheckUpPaperEntity
import com.valdevio.dallalia.domain.entity.checkup.params.CheckUpInspectionListQueryParams
import com.valdevio.dallalia.domain.entity.common.ImageEntity
import com.valdevio.dallalia.domain.usecase.checkup.GetHospitalCheckUpInspectionUseCase
import com.valdevio.dallalia.domain.usecase.document.DeletePaperUseCase
import com.valdevio.dallalia.domain.usecase.document.PostPaperDownloadUseCase
import com.valdevio.dallalia.domain.usecase.document.params.DeletePaperParams
import com.valdevio.dallalia.domain.usecase.document.params.PostPaperDownloadParams
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.common.util.FileManager
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.model.medical_record.DateFilter
import dateutil.DateFormatter
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import org.joda.time.DateTime
import rxutil.compat
import java.io.File

/**
 * Paper id, password and agreement flag are read once from the saved state; the id stays
 * observable through `paperIdLiveData`.
 */
class CheckUpInspectionViewModel(
    savedStateHandle: SavedStateHandle,
    private val getCheckUpInspectionPaperList: GetHospitalCheckUpInspectionUseCase,
    private val fileManager: FileManager,
    private val postPaperDownloadUseCase: PostPaperDownloadUseCase,
    private val deleteCheckUpPaperUseCase: DeletePaperUseCase
) : BaseViewModel() {

    /**
     * Every state change from the screen goes through these methods, which write into the private
     * LiveData fields and subjects declared below.
     */
    val commands: ViewModelActions = object : ViewModelActions {
        override fun finish() {
            _finishEvent.call()
        }

        override fun retry() {
            _retryEvent.call()
        }

        override fun setLoadingState(value: LoadingState) {
            _loadingState.value = value
        }

        override fun submitPassword(password: PasswordResult) {
            _passwordResult.onNext(password)
        }

        override fun reset() {
            _inspectionListLiveData.value = null
            inspections.clear()
        }

        override fun setNavigation(value: Navigation) {
            _navigationEvent.value = value
        }

        // Appends the page rather than replacing it, so together with the default `offSet` in
        // `loadInspections` repeated calls build one growing list; each reception date is parsed
        // by Joda `DateTime` and stored in display format.
        override fun setInspections(value: List<CheckUpInspectionEntity.Response>) {
            inspections.addAll(value.map {
                it.copy(
                    receptionDate = DateFormatter.formatDisplayDate(
                        DateTime(it.receptionDate)
                    )
                )
            })
            // Publishes a snapshot, so later changes to `inspections` do not change the list
            // observers already hold.
            _inspectionListLiveData.value = inspections.toList()
        }

        override fun requestDownload(response: CheckUpPaperEntity.Response) {
            paperSubject.onNext(response)
        }

        override fun setDateFilter(value: DateFilter) {
            _dateFilterLiveData.value = value
        }
    }

    /**
     * Read-only views of the same fields that `commands` writes.
     */
    val outputs: ViewModelOutputs = object : ViewModelOutputs {
        override fun getFinishEvent(): LiveData<Unit> {
            return _finishEvent
        }

        override fun getRetryEvent(): LiveData<Unit> {
            return _retryEvent
        }

        override fun getInspectionList(): LiveData<List<CheckUpInspectionEntity.Response>> {
            return _inspectionListLiveData
        }

        override fun getNavigation(): LiveData<Navigation> {
            return _navigationEvent
        }

        override fun getLoadingState(): LiveData<LoadingState> {
            return _loadingState
        }

        override fun getPaperIdLiveData(): LiveData<String> {
            return paperIdLiveData
        }

        override fun getDownloadUrl(): LiveData<String> {
            return _downloadUrl
        }

        override fun getDateFilter(): LiveData<DateFilter> {
            return _dateFilterLiveData
        }
    }

    /**
     * Null after `reset`, so observers must accept a null list.
     */
    private val _inspectionListLiveData = MutableLiveData<List<CheckUpInspectionEntity.Response>>()
    /**
     * Backs both pagination, whose next offset is its size, and removal of deleted papers.
     */
    private val inspections: ArrayList<CheckUpInspectionEntity.Response> = arrayListOf()

    private val _loadingState = MutableLiveData<LoadingState>()

    private val _dateFilterLiveData = MutableLiveData<DateFilter>()

    fun reset() {
        commands.reset()
    }

    /**
     * A null `paperId` means the paper opened on this screen, taken from saved state; if neither
     * exists, an empty id is sent.
     */
    fun deletePaper(paperId: String? = null) {

        val paperIdS = paperId ?: paperIdLiveData.value ?: ""
        val userId = UserManager.user?.userDi ?: ""

        val disposable = deleteCheckUpPaperUseCase.invoke(
            DeletePaperParams(paperIdS, userId)
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // On success the id is resolved the same way again, and `notifyNoPaper` is called only
        // when no explicit id was given.
        disposable.subscribeBy(onError = ::showErrorToast, onComplete = {
            val id = paperId ?: paperIdLiveData.value ?: ""
            removePaper(id)
            if (paperId.isNullOrEmpty()) {
                notifyNoPaper()
            }
        }).addTo(disposables)
    }

    /**
     * Finds the inspection whose first paper has the given id; papers after the first are not
     * compared.
     */
    private fun removePaper(paperId: String) {
        val delete = inspections.firstOrNull { it.papers.first().paperId == paperId }
        // A count of -1 marks an id that matched nothing, which leaves the list as it is; only
        // removing the last inspection clears it.
        val count = if (inspections.remove(delete)) {
            inspections.size
        } else {
            -1
        }
        if (count != 0) {
            _inspectionListLiveData.value = inspections.toList()
        } else {
            reset()
        }
    }

    private val _finishEvent = SingleEventLiveData<Unit>()
    private val _retryEvent = SingleEventLiveData<Unit>()

    // Prefix for the names of saved files
    private val today = DateFormatter.formatFileDate(DateTime.now())

    private val _navigationEvent = SingleEventLiveData<Navigation>()

    /**
     * `distinctUntilChanged` keeps observers from seeing the same id twice in a row.
     */
    private val paperIdLiveData: LiveData<String> =
        savedStateHandle.getLiveData<String>("paperId").distinctUntilChanged()

    private val paperPassword = savedStateHandle.get<String>("paperPassword")

    /**
     * Defaults to agreed when the saved state has no `isAgree` entry.
     */
    private val agreed: Boolean = savedStateHandle.get<Boolean>("isAgree") ?: true

    private val _downloadUrl = SingleEventLiveData<String>()

    /**
     * Uses the URL already in `_downloadUrl` when called. A missing or empty URL fails with an
     * error toast, and the loading indicator is hidden on both success and failure.
     */
    fun savePdf() {
        val type = FileManager.Companion.FileType.PDF
        val url: String? = _downloadUrl.value
        showLoadingIndicator()
        // The file is named from the date prefix plus the PDF extension, so every save from this
        // ViewModel uses the same name.
        val disposable = Single.create<File> { emitter: SingleEmitter<File> ->
            if (url.isNullOrEmpty()) {
                emitter.onError(Throwable("url is Empty"))
            } else {
                emitter.onSuccess(fileManager.saveFile(today + type.extension, url, type))
            }
        }.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMapCompletable {
            // The save succeeds only if the returned path ends with the PDF extension; otherwise
            // the chain fails with an error.
            checkPdfFile(it)
        }.observeOn(AndroidSchedulers.mainThread()).doOnComplete {
            showAlert(message = "저장이 완료되었습니다.", positiveText = "확인")
        }.doAfterTerminate { hideLoadingIndicator() }.doOnError {
            it.printStackTrace()
            showErrorToast(it)
        }.subscribe()
        disposable.addTo(disposables)
    }

    /**
     * Checks the path alone; the file contents are not read.
     */
    private fun checkPdfFile(file: File): Completable {
        val absolutePath = file.absolutePath
        return if (absolutePath.endsWith(FileManager.Companion.FileType.PDF.extension)) {
            Completable.complete()
        } else {
            Completable.error(Throwable("not file"))
        }
    }

    /**
     * Sends the stored password and agreement flag, and keeps only the URL of the returned image
     * entity for `savePdf` to use.
     */
    fun downloadPaper(paperId: String) {
        val userId = UserManager.user?.userDi ?: ""
        postPaperDownloadUseCase.invoke(
            PostPaperDownloadParams(paperId, userId, paperPassword, agreed)
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .map<String>(ImageEntity::url).subscribe({
                _downloadUrl.value = it
            }, ::showErrorToast).addTo(disposables)
    }

    /**
     * Defaults are evaluated on each call: the date range comes from the current filter with "/"
     * turned into "-", and the offset is the number of inspections already loaded, so a call with
     * no arguments fetches the next page of 10.
     */
    fun loadInspections(
        content: String? = null,
        patientId: String? = null,
        dateFrom: String? = _dateFilterLiveData.value?.startDate?.replace("/", "-"),
        dateTo: String? = _dateFilterLiveData.value?.endDate?.replace("/", "-"),
        orderBy: Int? = null,
        offSet: Int = inspections.size,
        limit: Int = 10,
        userRequestId: Int? = null,
        refresh: Boolean = true
    ) {
        // `refresh` only controls whether the indicator is shown; it does not clear the list.
        if (refresh) {
            showLoadingIndicator()
        }
        val userId = UserManager.user?.userDi ?: ""
        getCheckUpInspectionPaperList.invoke(
            CheckUpInspectionListQueryParams.Request(
                userId,
                content,
                patientId,
                dateFrom,
                dateTo,
                orderBy,
                offSet,
                limit,
                userRequestId
            )
        ).filter { it.items.isNotEmpty() }.compat().doAfterTerminate {
            // Runs after success, empty result or error, so the indicator is hidden and the state
            // becomes LOADED even when `refresh` was false.
            hideLoadingIndicator()
            commands.setLoadingState(LoadingState.LOADED)
        }.map { it.items }.subscribe({
            commands.setInspections(it)
        }, ::showErrorToast).addTo(disposables)
    }

    /**
     * `loading` gives each state a Boolean for views to bind to.
     */
    enum class LoadingState(val loading: Boolean) {
        LOADING(true),
        LOADED(false)
    }

    /**
     * Only APPROVE leads anywhere, through the pairing in `init`; Skip and Cancel carry no
     * password and are ignored here.
     */
    sealed class PasswordResult(open val password: String?, open val isAgree: Boolean) {
        data class APPROVE(
            override val password: String?,
            override val isAgree: Boolean
        ) : PasswordResult(password, isAgree)

        object Skip : PasswordResult(null, false)
        object Cancel : PasswordResult(null, false)
    }

    /**
     * Examination carries the password and agreement flag needed to open a protected paper;
     * Inspection needs only its id.
     */
    sealed class Navigation(open val id: String) {
        data class Examination(
            override val id: String,
            val paperPassword: String = "",
            val isAgree: Boolean = true
        ) : Navigation(id)

        data class Inspection(
            override val id: String
        ) : Navigation(id)
    }

    interface ViewModelOutputs {
        fun getFinishEvent(): LiveData<Unit>
        fun getRetryEvent(): LiveData<Unit>
        fun getInspectionList(): LiveData<List<CheckUpInspectionEntity.Response>>
        fun getNavigation(): LiveData<Navigation>
        fun getLoadingState(): LiveData<LoadingState>
        fun getPaperIdLiveData(): LiveData<String>
        fun getDownloadUrl(): LiveData<String>
        fun getDateFilter(): LiveData<DateFilter>
    }

    /**
     * Emits each password decision the screen submits through `submitPassword`.
     */
    private val _passwordResult = PublishSubject.create<PasswordResult>()

    /**
     * Holds the papers requested through `requestDownload`; `init` reads the latest one when a
     * password is approved.
     */
    private val paperSubject: PublishSubject<CheckUpPaperEntity.Response> = PublishSubject.create()

    interface ViewModelActions {
        fun finish()
        fun retry()
        fun setLoadingState(value: LoadingState)
        fun submitPassword(password: PasswordResult)
        fun reset()
        fun setNavigation(value: Navigation)
        fun setInspections(value: List<CheckUpInspectionEntity.Response>)
        fun requestDownload(response: CheckUpPaperEntity.Response)
        fun setDateFilter(value: DateFilter)
    }

    /**
     * Intermediate pairing of an approved password with its paper before it becomes a
     * `Navigation.Examination`.
     */
    data class Examination(
        val paperId: String,
        val password: String?,
        val isAgree: Boolean
    )

    /**
     * `withLatestFrom` drops any approval that arrives before the first `requestDownload`. A later
     * approval pairs with whichever paper was requested last, and a null password becomes an empty
     * string.
     */
    init {
        // An approved password opens the examination of the most recently requested paper
        addDisposable(
            _passwordResult.ofType(PasswordResult.APPROVE::class.java)
                .withLatestFrom(
                    paperSubject,
                    BiFunction { t1: PasswordResult.APPROVE, t2: CheckUpPaperEntity.Response ->
                        Examination(t2.paperId, t1.password, t1.isAgree)
                    }).subscribe({
                    commands.setNavigation(
                        Navigation.Examination(
                            it.paperId,
                            it.password ?: "",
                            it.isAgree
                        )
                    )
                }, ::showErrorToast)
        )
    }

}

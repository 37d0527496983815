/*
 * Pages checkup inspection results into a list that the screen observes, deletes papers from that
 * list, and turns an approval into a navigation event. Callers change state only through
 * viewActions and read it only through liveDataSources. loadInspections appends each non-empty
 * page to the inspections backing list, then publishes a copy through inspectionListLiveData. The
 * init pipeline pairs each APPROVE result from examinationSubject with the latest paper from
 * paperSubject. An approval that arrives before any paper has been emitted is dropped.
 */
package app.agreement3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged

import app.extensions.ioToMainMaybe
import app.global.MessageViewModel
import app.pdfexport.FileManager
import app.shared.datetime.DateUtils
import org.joda.time.DateTime

import com.valdevio.dallalia.domain.entity.checkup.CheckUpInspectionEntity
import com.valdevio.dallalia.domain.entity.checkup.CheckUpPaperEntity
import com.valdevio.dallalia.domain.entity.checkup.params.CheckUpInspectionListQueryParams
import com.valdevio.dallalia.domain.usecase.checkup.GetHospitalCheckUpInspectionUseCase
import com.valdevio.dallalia.domain.usecase.document.DeletePaperUseCase
import com.valdevio.dallalia.domain.usecase.document.PostPaperDownloadUseCase
import com.valdevio.dallalia.domain.usecase.document.params.DeletePaperParams
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.model.medical_record.DateFilter

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * 건진결과 정보 조회 ViewModel
 */
class CheckUpInspectionViewModel constructor(
    savedStateHandle: SavedStateHandle,
    getCheckUpInspectionPaperList: GetHospitalCheckUpInspectionUseCase,
    private val fileManager: FileManager,
    private val postPaperDownloadUseCase: PostPaperDownloadUseCase,
    private val deleteCheckUpPaperUseCase: DeletePaperUseCase
) : MessageViewModel() {

    private val inspectionUseCase = getCheckUpInspectionPaperList

    /**
     * value is true only for LOADING, so the flag can be bound directly to a progress indicator.
     */
    enum class LoadState(val value: Boolean) {
        LOADING(true),
        LOADED(false)
    }

    /**
     * A null value means the list was cleared. The list itself is never published: observers get a
     * toList() copy of inspections, so later appends do not change a list they already hold.
     */
    private val inspectionListLiveData = MutableLiveData<List<CheckUpInspectionEntity.Response>?>()
    private val inspections = mutableListOf<CheckUpInspectionEntity.Response>()

    private val loadStateLiveData = MutableLiveData<LoadState>()
    private val dateFilterLiveData = MutableLiveData<DateFilter>()


    private val refreshEvent = SingleEventLiveData<Unit>()

    private val messageEvent = SingleEventLiveData<Any>()

    private val currentDateText = DateUtils.toDateTimeSeconds(DateTime.now())
    private val navigationEvent = SingleEventLiveData<NavigationEvent>()
    /**
     * Supplies the paper id for deletion when deletePaper or removePaperFromList is called without
     * an explicit id.
     */
    private val paperIdLiveData = savedStateHandle.getLiveData<String>("paperId").distinctUntilChanged()
    private val paperPassword = savedStateHandle.get<String>("paperPassword")
    /**
     * Defaults to true when the "isAgree" key is absent from the saved state.
     */
    private val agreed: Boolean = savedStateHandle.get<Boolean>("isAgree") ?: true
    private val extraEvent = SingleEventLiveData<Any>()
    /**
     * Neither subject replays values. withLatestFrom only sees papers emitted after init
     * subscribes, and this happens at construction.
     */
    private val paperSubject = PublishSubject.create<CheckUpPaperEntity.Response>()
    private val examinationSubject = PublishSubject.create<Result>()


    init {
        // ofType drops DECLINE and CANCEL, so only APPROVE results reach the navigation step. Any
        // error in the chain goes to showErrorToast.
        addDisposable(examinationSubject
            .ofType(Result.APPROVE::class.java)
            .withLatestFrom(paperSubject,
                BiFunction { result: Result.APPROVE, paper: CheckUpPaperEntity.Response ->
                    Examination(paper.paperId, result.password, result.isAgree)
                })
            .subscribe({
                // A null approval password is sent as an empty string.
                viewActions.showNavigation(
                    NavigationEvent.ExaminationNavigationEvent(
                        it.paperId,
                        it.password ?: "",
                        it.isAgree
                    )
                )
            }, ::showErrorToast))
    }


    val viewActions = object : ViewActions {
        override fun refresh() {
            refreshEvent.call()
        }

        override fun onExamination(result: Result) {
            examinationSubject.onNext(result)
        }

        override fun clearInspections() {
            inspectionListLiveData.value = null
            inspections.clear()
        }

        override fun setLoadState(value: LoadState) {
            loadStateLiveData.value = value
        }

        // Appends rather than replaces, so paging accumulates. Each receptionDate is parsed with
        // Joda DateTime and rewritten in the slash day format before the item is stored.
        override fun setInspections(value: List<CheckUpInspectionEntity.Response>) {
            inspections.addAll(value.map {
                it.copy(receptionDate = DateUtils.toYyyyMmDdSlash(DateTime(it.receptionDate)))
            })
            inspectionListLiveData.value = inspections.toList()
        }

        override fun emitPaper(value: CheckUpPaperEntity.Response) {
            paperSubject.onNext(value)
        }

        override fun setDateFilter(value: DateFilter) {
            dateFilterLiveData.value = value
        }

        override fun showNavigation(value: NavigationEvent) {
            navigationEvent.value = value
        }
    }
    val liveDataSources = object : LiveDataSources {
        override fun getRefreshEvent(): LiveData<Unit> {
            return refreshEvent
        }

        override fun getInspectionListLiveData(): LiveData<List<CheckUpInspectionEntity.Response>?> {
            return inspectionListLiveData
        }

        override fun getNavigationEvent(): LiveData<NavigationEvent> {
            return navigationEvent
        }

        override fun getDateFilterLiveData(): LiveData<DateFilter> {
            return dateFilterLiveData
        }

        override fun getLoadStateLiveData(): LiveData<LoadState> {
            return loadStateLiveData
        }

    }

    interface LiveDataSources {
        fun getRefreshEvent(): LiveData<Unit>
        fun getInspectionListLiveData(): LiveData<List<CheckUpInspectionEntity.Response>?>
        fun getNavigationEvent(): LiveData<NavigationEvent>
        fun getDateFilterLiveData(): LiveData<DateFilter>
        fun getLoadStateLiveData(): LiveData<LoadState>
    }

    interface ViewActions {
        fun refresh()
        fun onExamination(result: Result)
        fun clearInspections()
        fun setLoadState(value: LoadState)
        fun setInspections(value: List<CheckUpInspectionEntity.Response>)
        fun emitPaper(value: CheckUpPaperEntity.Response)
        fun setDateFilter(value: DateFilter)
        fun showNavigation(value: NavigationEvent)
    }

    fun reset() {
        viewActions.clearInspections()
    }

    /**
     * The id is chosen in this order: the argument, then the saved paperId, then "". onComplete
     * receives the original argument, which may be null, so onPaperDeleted can tell which path was
     * used.
     */
    fun deletePaper(paperId: String? = null) {
        deleteCheckUpPaperUseCase.execute(
            DeletePaperParams(
                paperId ?: paperIdLiveData.value ?: "",
                UserManager.getUserDi()
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = ::showErrorToast, onComplete = { onPaperDeleted(paperId) })
            .addTo(disposables)
    }

    /**
     * The list is always trimmed. A reload through onRetry also follows, but only when no explicit
     * id was given (null or empty).
     */
    private fun onPaperDeleted(paperId: String? = null) {
        removePaperFromList(paperId ?: paperIdLiveData.value ?: "")
        if (paperId.isNullOrEmpty()) {
            onRetry()
        }
    }

    /**
     * Items are matched on the id of their first paper. Each item must have at least one paper,
     * because first() throws on an empty list. If no item matches, remove(null) returns false and
     * the whole list is cleared, just as when the last item is removed.
     */
    fun removePaperFromList(paperId: String) {
        val paper = inspections.firstOrNull {
            it.papers.first().paperId == paperId
        }
        val isRemoved = inspections.remove(paper)

        if (isRemoved && inspections.isNotEmpty()) {
            inspectionListLiveData.value = inspections.toList()
        } else {
            viewActions.clearInspections()
        }
    }

    /**
     * Default dates come from the current date filter with "/" replaced by "-", so "2020/01/05" is
     * sent as "2020-01-05". start defaults to the number of items already loaded: after two pages
     * of 10, the next request skips 20. The parameters are passed as they stand: paperId as
     * familyMemberId, doctorName as receptionId, mediaRecord as patientAmount, and payment as
     * sort.
     */
    fun loadInspections(
        paperId: String? = null,
        doctorName: String? = null,
        startDate: String? = liveDataSources.getDateFilterLiveData().value?.startDate?.replace(
            "/",
            "-"
        ),
        endDate: String? = liveDataSources.getDateFilterLiveData().value?.endDate?.replace("/", "-"),
        mediaRecord: Int? = null,
        start: Int = inspections.size,
        limit: Int = 10,
        payment: Int? = null,
        isLoading: Boolean = true
    ) {
        // When isLoading is false, no loading indicator is shown, but finishLoading still runs
        // when the request ends.
        if (isLoading) {
            showLoading()
        }
        inspectionUseCase
            .execute(
                CheckUpInspectionListQueryParams.Request(
                    userDi = UserManager.getUserDi(),
                    familyMemberId = paperId,
                    receptionId = doctorName,
                    startDate = startDate,
                    endDate = endDate,
                    patientAmount = mediaRecord,
                    skip = start,
                    limit = limit,
                    sort = payment
                )
            )
            .filter {
                // An empty page completes the Maybe without a value, so setInspections is skipped
                // and the current list is kept. This also stops the pager once results run out.
                it.items.isNotEmpty()
            }
            .ioToMainMaybe()
            .doAfterTerminate {
                // Runs after success, error or empty completion, so the loading state is always
                // reset to LOADED. It does not run if the subscription is disposed first.
                finishLoading()
            }
            .map { it.items }
            .subscribe(viewActions::setInspections, ::showErrorToast)
            .addTo(disposables)
    }

    /**
     * Hides the loading indicator and publishes LOADED as a pair, so a bound progress view and any
     * other observer agree.
     */
    private fun finishLoading() {
        hideLoading()
        viewActions.setLoadState(LoadState.LOADED)
    }

    /**
     * id is the paper id. Only ExaminationNavigationEvent is created in this class, from the init
     * pipeline.
     */
    sealed class NavigationEvent(open val id: String) {
        data class ExaminationNavigationEvent(
            override val id: String,
            val paperPassword: String = "",
            val isAgree: Boolean = true
        ) : NavigationEvent(id) {
            override fun toString(): String {
                return "Examination(id=$id, paperPassword=$paperPassword, isAgree=$isAgree)"
            }
        }

        data class InspectionNavigationEvent(
            override val id: String
        ) : NavigationEvent(id) {
            override fun toString(): String {
                return "Inspection(id=$id)"
            }
        }
    }

    /**
     * Holds the result of the withLatestFrom step: the paper id from the latest paper, and the
     * password and agreement flag from the APPROVE result.
     */
    data class Examination(val paperId: String, val password: String?, val isAgree: Boolean)

    /**
     * DECLINE and CANCEL carry no password and false agreement. They are filtered out before
     * navigation, so only APPROVE's fields are ever read.
     */
    sealed class Result(open val password: String?, open val isAgree: Boolean) {
        data class APPROVE(override val password: String?, override val isAgree: Boolean) :
            Result(password, isAgree) {
            override fun toString(): String {
                return "APPROVE(password=$password, isAgree=$isAgree)"
            }
        }

        object DECLINE : Result(null, false)
        object CANCEL : Result(null, false)
    }
}

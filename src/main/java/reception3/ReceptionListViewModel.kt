/*
 * Keeps a paged list of finished receptions and exposes it to the view as LiveData.
 * loadReceptionList replaces the whole list through callback.replaceItems, which looks up each
 * item's decrypted SSN on IO before publishing. loadNextPage then fetches later pages, skipping as
 * many items as are already held, and appends them. The private receptionItems list is the shared
 * store that clearing, replacing and appending all change, and its size drives both paging and the
 * change signal. The view drives the model through callback and observes it through
 * liveDataSource, whose sources are all typed LiveData<*>.
 */
package reception3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.extensions.ioToMainSingle
import app.global.MessageViewModel
import app.mapper2.toReceptionResult
import app.shared.datetime.DateUtils
import app.shared.datetime.toDateTimeDotAmPm
import com.valdevio.dallalia.domain.entity.reception.params.ReceptionListQueryParams
import com.valdevio.dallalia.domain.usecase.medical_record.GetReceptionFinishedListUseCase
import com.valdevio.dallalia.domain.usecase.qr.GetQRDataUseCase
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.model.medical_record.ReceptionItem
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.reception.ReceptionEntity
import logging.Logger2
import org.joda.time.DateTime
import io.reactivex.rxjava3.functions.Function
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReceptionListViewModel(
    private val getReceptionFinishedListUseCase: GetReceptionFinishedListUseCase,
    private val getDecryptUseCase: GetQRDataUseCase
) : MessageViewModel() {

    /**
     * Set after each response to true when the page just received had no items; loadNextPage
     * appends nothing in that case.
     */
    var lastPageEmpty = false

    private val _receptionItems = MutableLiveData<List<ReceptionItem>>()
    /**
     * Holds every loaded item; its size is the skip for the next page and the baseline that
     * receptionItemsChangeSource compares against.
     */
    private val receptionItems = arrayListOf<ReceptionItem>()

    private val _filterApplied = MutableLiveData(false)

    private val _emptyState = MutableLiveData(false)

    private val _reloadEvent = SingleEventLiveData<Unit>()

    private val _retryEvent = SingleEventLiveData<Unit>()

    private val _uiState = SingleEventLiveData<UiState>()

    private val _lastUpdatedText = MutableLiveData<String>()

    private val _refreshEvent = SingleEventLiveData<Unit>()
    private val _loadMoreEvent = SingleEventLiveData<Unit>()

    private val _backEvent = SingleEventLiveData<Unit>()

    /**
     * Handle of the pending SSN lookup, so that a later replaceItems can cancel it before its
     * results are written.
     */
    private var replaceJob: Job? = null

    val callback = object : ReceptionListCallback {

        override fun replaceItems(items: List<ReceptionItem>) {
            // Cancelling first lets only the latest call clear and refill the list; a cancelled
            // job stops at withContext and never touches receptionItems.
            replaceJob?.cancel()
            // The list is cleared and refilled on the main dispatcher only after every item's lookup
            // finishes on IO. The live value then holds this same mutable list, not a copy.
            replaceJob = viewModelScope.launch {
                val entities = withContext(Dispatchers.IO) {
                    // Resolve the decrypted SSN per item, using the family member id or else the user id
                    items.map {
                        // A null or empty familyMemberId falls back to the item's userId as the
                        // lookup key; otherwise the family member id is used.
                        val familyMemberId = it.familyMemberId ?: ""
                        val actorId = if (familyMemberId.isEmpty()) {
                            it.userId
                        } else {
                            familyMemberId
                        }
                        val qrResult = getDecryptUseCase(actorId)
                        it.copy(ssn = qrResult.decryptSsn)
                    }
                }
                receptionItems.clear()
                receptionItems.addAll(entities)
                _receptionItems.value = receptionItems
                _emptyState.value = receptionItems.isEmpty()
            }
            // Runs at once with the raw items, before the coroutine above has finished its
            // lookups.
            updateLastUpdatedText(_filterApplied.value, items)
        }

        override fun appendItems(items: List<ReceptionItem>) {
            receptionItems.addAll(items)
            // The live value carries only the new page while the backing list keeps all items;
            // with 20 held and 10 appended, receptionItems has 30 and a 10-item list is emitted.
            _receptionItems.value = items
        }

        override fun setFilterApplied(isApplied: Boolean) {
            _filterApplied.value = isApplied
        }

        // onRefresh fires _loadMoreEvent, which refreshEventSource exposes, and onLoadMore fires
        // _refreshEvent, which loadMoreEventSource exposes, so each callback reaches observers of
        // its same-named source.
        override fun onRefresh() {
            _loadMoreEvent.call()
        }

        override fun onLoadMore() {
            _refreshEvent.call()
        }

        override fun onRetry() {
            _retryEvent.call()
        }

        override fun onReload() {
            _reloadEvent.call()
        }

        override fun onBackPressed() {
            _backEvent.call()
        }

        override fun showProgress() {
            // Loading is set on subscribe in loadReceptionList and replaced by Empty when the
            // request terminates.
            _uiState.value = UiState.Loading
        }

        override fun showEmpty() {
            _uiState.value = UiState.Empty
        }
    }


    val liveDataSource = object : LiveDataSource {

        override fun refreshEventSource(): LiveData<*> {
            return _loadMoreEvent
        }

        override fun loadMoreEventSource(): LiveData<*> {
            return _refreshEvent
        }

        override fun backEventSource(): LiveData<*> {
            return _backEvent
        }

        override fun receptionItemsChangeSource(): LiveData<*> {
            // Maps each emission to whether its size differs from the backing list, with null
            // counted as 0. After replaceItems both are the same list, which gives false. After
            // the append above, 10 against 30 gives true.
            return _receptionItems.map {
                val newItemSize = it?.size ?: 0
                Logger2.log("size : $newItemSize, ${receptionItems.size}")
                newItemSize != receptionItems.size
            }
        }

        override fun filterLabelSource(): LiveData<*> {
            // Picks one empty-list message when a filter is applied and another otherwise; a null
            // value counts as not applied.
            return _filterApplied.map {
                if (it == true) {
                    "설정하신 필터 내역이 없습니다."
                } else {
                    "완료된 진료내역이 없습니다."
                }
            }
        }

        override fun emptyStateSource(): LiveData<*> {
            return _emptyState
        }

        override fun uiStateSource(): LiveData<*> {
            return _uiState
        }

        override fun filterAppliedSource(): LiveData<*> {
            return _filterApplied
        }

        override fun receptionItemsSource(): LiveData<*> {
            return _receptionItems
        }

        override fun reloadEventSource(): LiveData<*> {
            return _reloadEvent
        }

        override fun retryEventSource(): LiveData<*> {
            return _retryEvent
        }
    }


    /**
     * Returns to an unfiltered, empty list in the Empty UI state; _emptyState and lastPageEmpty
     * keep their previous values.
     */
    fun reset() {
        _filterApplied.value = false
        callback.showEmpty()
        receptionItems.clear()
        _receptionItems.value = listOf()
    }

    fun loadReceptionList(
        _startDate: String?,
        _endDate: String?,
        _filterValue: String?,
        _sortOption: String?
    ) {
        // No request is made until user info is saved; loadNextPage makes no such check.
        if (UserManager.isUserInfoSaved().not()) {
            return
        }

        val disposable = requestReceptionList(
            ReceptionListQueryParams(
                _startDate,
                _endDate,
                _filterValue,
                _sortOption
            )
        )
            .ioToMainSingle()
            .doAfterTerminate {
                // Runs after either success or error, so the Loading state set on subscribe always
                // ends as Empty.
                callback.showEmpty()
            }.doOnSubscribe {
                callback.showProgress()
            }.doOnSuccess {
                // Clears the backing list before onSuccess runs; replaceItems clears it again once
                // its lookups finish.
                receptionItems.clear()
            }.subscribe({
                val mappedEntity = it.toReceptionResult()
                callback.replaceItems(mappedEntity.items)
                // Set at once, although the list itself is filled only when replaceItems'
                // coroutine completes.
                lastPageEmpty = mappedEntity.items.isEmpty()
            }, {
                it.printStackTrace()
                showError(it)
            })
        addDisposable(disposable)
    }

    fun loadNextPage(_startDate: String?, _endDate: String?, _filterValue: String?, _sortOption: String?) {
        // Skip is the number of items already held, so with 20 loaded the request skips 20.
        // Results are mapped through the shared ReceptionResultMapper instance.
        val nextPageDisposable = getReceptionFinishedListUseCase.invoke(
            ReceptionListQueryParams(
                _startDate,
                _endDate,
                _filterValue,
                _sortOption,
                skip = receptionItems.size
            )
        )
            .ioToMainSingle()
            .doAfterTerminate {
                // Sets Empty after success or error; this path never sets Loading first.
                callback.showEmpty()
            }.map(ReceptionResultMapper.instance)
            .subscribe({
                // An empty page leaves the list and its LiveData untouched and only sets the flag.
                lastPageEmpty = it.items.isEmpty()
                if (lastPageEmpty.not()) {
                    callback.appendItems(it.items)
                }
            }, {
                it.printStackTrace()
                showError(it)
            })
        addDisposable(nextPageDisposable)
    }

    fun requestReceptionList(params: ReceptionListQueryParams) =
        getReceptionFinishedListUseCase.invoke(params)

    /**
     * Does nothing for null or empty items, and keeps the previous text while a filter is applied.
     * Otherwise it formats the first item's updatedAt, read through Joda DateTime.
     */
    fun updateLastUpdatedText(isFilterApplied: Boolean?, items: List<ReceptionItem>?) {
        items?.let {
            if (items.isNotEmpty()) {
                if (isFilterApplied == true) {
                    return
                }
                val item = items.first()
                val date = DateTime(item.updatedAt)
                _lastUpdatedText.value = date.toDateTimeDotAmPm()
            }
        }
    }

    /**
     * RxJava Function adapter around toReceptionResult, so loadNextPage can pass it straight to
     * map.
     */
    class ReceptionResultMapper :
        Function<ResultEntity<ReceptionEntity.Response>, ResultEntity<ReceptionItem>> {

        companion object {
            /**
             * One shared instance serves every loadNextPage call.
             */
            val instance = ReceptionResultMapper()
        }

        override fun apply(result: ResultEntity<ReceptionEntity.Response>): ResultEntity<ReceptionItem> {
            return result.toReceptionResult()
        }
    }

    /**
     * Screen states posted through the single-event _uiState.
     */
    sealed class UiState {
        object Loading : UiState() {}
        object Empty : UiState() {}
    }

    /**
     * Read-only view of the model's LiveData; consumers receive LiveData<*> and must cast each
     * value themselves.
     */
    interface LiveDataSource {
        fun refreshEventSource(): LiveData<*>

        fun loadMoreEventSource(): LiveData<*>

        fun backEventSource(): LiveData<*>

        fun retryEventSource(): LiveData<*>

        fun emptyStateSource(): LiveData<*>

        fun reloadEventSource(): LiveData<*>

        fun filterAppliedSource(): LiveData<*>

        fun receptionItemsSource(): LiveData<*>

        fun uiStateSource(): LiveData<*>

        fun filterLabelSource(): LiveData<*>

        fun receptionItemsChangeSource(): LiveData<*>
    }

    /**
     * Entry points the view calls to change list data, filter state, UI state and navigation
     * events.
     */
    interface ReceptionListCallback {

        fun replaceItems(items: List<ReceptionItem>)

        fun appendItems(items: List<ReceptionItem>)

        fun setFilterApplied(isApplied: Boolean)

        fun showEmpty()

        fun onReload()

        fun showProgress()

        fun onRefresh()

        fun onLoadMore()

        fun onRetry()

        fun onBackPressed()
    }

}

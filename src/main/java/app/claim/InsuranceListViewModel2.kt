/*
 * Loads the claim insurance list for a user DI in batches through GetClaimInsuranceListUseCase and
 * publishes the state to the UI through LiveData. loadItems checks the DI and sets the has-more
 * and loading flags through actions. It then runs the use case on the IO scheduler and hands each
 * batch, on the main thread, to actions.setItems, which appends it to the running items list. The
 * UI reads state through listLiveDataSource, whose properties point at the same objects the
 * actions write, so each action reaches the source property of the same name even though the
 * private field names differ. finishLoading runs after every request ends and resets the loading
 * state.
 */
package app.claim

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.global.MessageViewModel
import com.valdevio.dallalia.domain.usecase.insurance.GetClaimInsuranceListUseCase
import com.valdevio.dallalia.domain.usecase.insurance.query.InsuranceListQueryParams
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.model.UserManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class InsuranceListViewModel2(
    private val getClaimInsuranceListUseCase: GetClaimInsuranceListUseCase,
) : MessageViewModel() {

    /**
     * Written by setHasMore and exposed as hasMoreLiveData; it holds null when loadItems had no DI
     * to use.
     */
    private val loadingLiveData = MutableLiveData<Boolean?>()
    /**
     * Receives only the latest batch passed to setItems, or null, never the accumulated items
     * list.
     */
    private val itemsLiveData: MutableLiveData<List<Any?>?> = MutableLiveData()

    /**
     * True from the start of a request in loadItems until finishLoading, and set back to false at
     * once when the DI is missing.
     */
    var isLoading = false

    /**
     * Accumulates every non-null batch across loads and is emptied only when setItems receives
     * null; its size goes into each query, so after two 20-item batches the next request carries
     * 40.
     */
    private val items = arrayListOf<Any?>()

    private val hasMoreLiveData: MutableLiveData<Boolean?> = MutableLiveData(true)

    /** 목록이 비어있는지 여부입니다 */
    var isEmpty: Boolean = false

    private val toastLiveData = SingleEventLiveData<Boolean>().apply { value = false }

    /** 새로고침 이벤트 */
    private val refreshEvent = SingleEventLiveData<Unit>()

    /** 목록을 다시가져오는 이벤트 */
    private val retryEvent2: SingleEventLiveData<Unit> = SingleEventLiveData()

    private val scrollToTopEvent = SingleEventLiveData<Unit>()

    /** 스크롤을 최상단으로 올리기 위하여 사용합니다 */
    private val loadMoreEvent = SingleEventLiveData<Unit>()

    /**
     * UI 에서 접근할 수 있는 Actions
     */
    val actions = object : ListActions {
        override fun showRefreshEvent() {
            retryEvent2.call()
        }

        override fun showRetryEvent() {
            refreshEvent.call()
        }

        override fun showScrollToTopEvent() {
            loadMoreEvent.call()
        }

        override fun setLoading(loading: Boolean) {
            toastLiveData.value = loading
        }

        override fun setHasMore(hasMore: Boolean?) {
            loadingLiveData.value = hasMore
        }

        // A non-null batch is appended and never replaces earlier items, while null clears the
        // accumulated list; either way observers get the argument itself.
        override fun setItems(items: List<Any?>?) {
            if (items != null) {
                this@InsuranceListViewModel2.items.addAll(items)
            } else {
                clearItems()
            }
            itemsLiveData.value = items
        }

        override fun setEmpty(empty: Boolean) {
            /** 항목이 비어있는지 여부입니다 */
            this@InsuranceListViewModel2.hasMoreLiveData.value = empty
        }


    }

    private fun clearItems() {
        items.clear()
    }

    val listLiveDataSource = object : ListLiveDataSource {
        override val refreshEvent: LiveData<*> = this@InsuranceListViewModel2.retryEvent2
        override val retryEvent: LiveData<*> = this@InsuranceListViewModel2.refreshEvent
        override val scrollToTopEvent: LiveData<*> = this@InsuranceListViewModel2.loadMoreEvent
        override val hasMoreLiveData: LiveData<*> = this@InsuranceListViewModel2.loadingLiveData
        override val toastLiveData: LiveData<*> =
            this@InsuranceListViewModel2.toastLiveData
        override val itemsLiveData: LiveData<*> = this@InsuranceListViewModel2.itemsLiveData
        override val loadingLiveData: LiveData<*> = this@InsuranceListViewModel2.toastLiveData
    }

    /**
     * Called from doAfterTerminate, so it runs after both success and error; hideLoading is called
     * even when force skipped showLoading.
     */
    private fun finishLoading() {
        hideLoading()
        actions.setLoading(false)

        isLoading = false
    }

    /**
     * 목록을 불러옵니다
     *
     * @param di                해당 사람의 DI 값
     * @param force             true 이면 로딩 화면을 표시하지 않습니다
     */
    fun loadItems(
        di: String? = UserManager.getUserDi(),
        personalNumber: String? = null,
        beginAt: String? = null,
        endAt: String? = null,
        force: Boolean = false
    ) {

        // A null or empty DI ends the call before any request: the list is marked empty, loading
        // is switched off and has-more becomes null.
        if (di.isNullOrEmpty()) {
            actions.setEmpty(true)
            actions.setLoading(false)
            actions.setHasMore(null)
            isLoading = false
            return
        }

        actions.setEmpty(false)
        // True only when at least one filter (personal number, begin or end date) is given; with
        // no filters has-more is false.
        actions.setHasMore(personalNumber != null || beginAt != null || endAt != null)
        isLoading = true

        if (!force) {
            showLoading()
        }

        actions.setEmpty(false)
        isLoading = true

        // items.size is read when the request is built, so items from a request still in flight
        // are not counted.
        getClaimInsuranceListUseCase(
            InsuranceListQueryParams(
                di, personalNumber, beginAt, endAt, items.size
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate { finishLoading() }
            .map { result ->
                val hasNoItem = result.items?.isNullOrEmpty()
                // hasNoItem is null when result.items is null, so isEmpty ends up true for null or
                // empty items and false only when the batch has at least one entry.
                isEmpty = if (hasNoItem != null) hasNoItem else true
                result
            }
            .subscribe({ result ->
                actions.setItems(result.items)
            }, {
                // On error, items and itemsLiveData stay unchanged, and finishLoading still clears
                // the loading state.
                showError(it)
            }).also { addDisposable(it) }
    }

    /**
     * UI 에서 접근할 수 있는 Actions
     */
    interface ListActions {
        /** 새로고침 이벤트를 발생시킵니다 */
        fun showRefreshEvent()

        /** 목록을 다시가져오는 이벤트 */
        fun showRetryEvent()

        /** 스크롤을 최상단으로 올리는 이벤트를 발생시킵니다 */
        fun showScrollToTopEvent()

        /** 로딩 중인지 여부를 설정합니다 */
        fun setLoading(isLoading: Boolean)

        /**
         * loadItems passes null here when there is no DI.
         */
        fun setHasMore(hasMore: Boolean?)

        /** 목록에 추가할 아이템들입니다 */
        fun setItems(items: List<Any?>?)

        /** 목록이 비어있는지 여부를 설정합니다 */
        fun setEmpty(isEmpty: Boolean)

    }

    /**
     * UI 에서 접근할 수 있는 LiveData source. LiveData 를 사용하여 UI 에 데이터를 전달합니다 .
     */
    interface ListLiveDataSource {
        val refreshEvent: LiveData<*>
        val retryEvent: LiveData<*>
        val scrollToTopEvent: LiveData<*>
        val hasMoreLiveData: LiveData<*>
        val toastLiveData: LiveData<*>
        val itemsLiveData: LiveData<*>
        /**
         * In listLiveDataSource this and toastLiveData are the same object, so both emit the value
         * given to setLoading.
         */
        val loadingLiveData: LiveData<*>
    }


}

/*
 * Loads a claim-insurance list page by page for a user and exposes the list state to the view as
 * LiveData. loadItems calls the use case on the IO scheduler, handles the result on the main
 * thread, and passes each page to callback.addItems. addItems appends the page to itemList and
 * publishes only that page on items. Because itemList.size is the paging offset, call
 * clearItemList before loading from the first page again. The view reads state through observables
 * and writes it through callback. The public loading and empty flags are updated as each request
 * runs.
 */
package com.valdevio.dallalia.presentation.viewmodel.insurance

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valdevio.dallalia.domain.entity.insurance.InsuranceListItemEntity
import com.valdevio.dallalia.domain.usecase.insurance.GetClaimInsuranceListUseCase
import com.valdevio.dallalia.domain.usecase.insurance.query.InsuranceListQueryParams
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.shared.model.base.ResultEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import base.BaseViewModel

internal class ClaimInsuranceListViewModel(
        private val useCase: GetClaimInsuranceListUseCase
): BaseViewModel() {
    interface ListObservables {
        fun getReloadEvent(): LiveData<Unit>
        fun getRetryEvent(): LiveData<Unit>
        fun getDismissEvent(): LiveData<Unit>
        fun getFiltered(): LiveData<Boolean>
        fun getResetEvent(): LiveData<Boolean>
        fun getItems(): LiveData<List<InsuranceListItemEntity>?>
        fun getRefreshing(): LiveData<Boolean>
    }

    interface ListCallback {
        fun onReloadRequested()
        fun onRetryRequested()
        fun onDismissRequested()
        fun setResetEvent(reset: Boolean)
        fun setFiltered(filtered: Boolean?)
        fun addItems(items: List<InsuranceListItemEntity>?)
        fun setRefreshing(refreshing: Boolean)
    }

    private val reloadEvent = SingleEventLiveData<Unit>()
    private val retryEvent = SingleEventLiveData<Unit>()
    private val dismissEvent = SingleEventLiveData<Unit>()
    private val filtered = MutableLiveData<Boolean>()
    private val resetEvent = SingleEventLiveData<Boolean>().apply { value = false }
    private val items = MutableLiveData<List<InsuranceListItemEntity>?>()
    private val itemList = mutableListOf<InsuranceListItemEntity>()
    private val refreshing = MutableLiveData<Boolean>(true)

    /**
     * True from the start of a request until onLoadTerminated runs, and false when loadItems is
     * called without a userDi.
     */
    var loading = false
    /**
     * Set from the most recent page only: true when that page had null or no items.
     */
    var empty = false

    fun clearItemList() {
        itemList.clear()
    }

    /**
     * The default userDi is read from UserManager.user on each call. When it is null or empty, no
     * request is made: refreshing is set to true, reset to false and filtered to null. Otherwise
     * filtered is true if any of companyId, policyNo or name is non-null. For example, passing
     * only name = "x" gives true.
     */
    fun loadItems(
            userDi: String? = UserManager.user?.userDi, companyId: String? = null,
            policyNo: String? = null, name: String? = null, load: Boolean = false
    ) {
        if (userDi.isNullOrEmpty()) {
            callback.setRefreshing(refreshing = true)
            callback.setResetEvent(reset = false)
            callback.setFiltered(filtered = null)
            loading = false
        } else {
            callback.setRefreshing(refreshing = false)
            callback.setFiltered(filtered = companyId != null || policyNo != null || name != null)
            loading = true
            // cancelPending is called only when load is false; with load true, earlier requests
            // are left running alongside this one.
            if (!load) {
                cancelPending()
            }
            callback.setRefreshing(refreshing = false)
            loading = true
            // The current list size serves as the paging offset
            val single = useCase.invoke(InsuranceListQueryParams(
                    userDi, companyId, policyNo,
                    name, itemList.size
            ))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate { onLoadTerminated() }
                    .map { extractItems(it) }
            // A success hands the page to addItems and an error goes to showError. Either way,
            // doAfterTerminate then runs onLoadTerminated.
            val disposable = single.subscribe({
                callback.addItems(items = it)
            }, {
                showError(it)
            })
            // Registered with the base class so the subscription is tracked with the view model's
            // other disposables.
            addDisposable(disposable)
        }
    }

    /**
     * Runs after both success and failure, so progress is hidden and loading is cleared even when
     * the request errors.
     */
    private fun onLoadTerminated() {
        hideProgress()
        callback.setResetEvent(reset = false)
        loading = false
    }

    /**
     * Returns the page's items unchanged, null included, and records whether the page was null or
     * empty in the empty flag.
     */
    private fun extractItems(list: ResultEntity<InsuranceListItemEntity>): List<InsuranceListItemEntity>? {
        empty = list.items.isNullOrEmpty()
        return list.items
    }

    init {
        SingleEventLiveData<Unit>()
    }

    /**
     * Read-only LiveData views for the UI; the mutable fields behind them stay private.
     */
    val observables = object : ListObservables {
        override fun getReloadEvent(): LiveData<Unit> = reloadEvent

        override fun getRetryEvent(): LiveData<Unit> = retryEvent

        override fun getDismissEvent(): LiveData<Unit> = dismissEvent

        override fun getFiltered(): LiveData<Boolean> = filtered

        override fun getResetEvent(): LiveData<Boolean> = resetEvent

        override fun getItems(): LiveData<List<InsuranceListItemEntity>?> = items

        override fun getRefreshing(): LiveData<Boolean> = refreshing
    }

    /**
     * The only writer of the LiveData fields; loadItems also drives its state through these
     * methods.
     */
    val callback = object : ListCallback {
        override fun onReloadRequested() {
            reloadEvent.call()
        }

        override fun onRetryRequested() {
            retryEvent.call()
        }

        override fun onDismissRequested() {
            dismissEvent.call()
        }

        override fun setResetEvent(reset: Boolean) {
            resetEvent.value = reset
        }

        override fun setFiltered(filtered: Boolean?) {
            this@ClaimInsuranceListViewModel.filtered.value = filtered
        }

        // A non-null page is appended, so itemList grows across pages while items holds only the
        // latest page. For example, pages of 10 and then 5 leave itemList at 15 and items at 5. An
        // empty page makes addAll return false, not null, so itemList is kept.
        override fun addItems(items: List<InsuranceListItemEntity>?) {
            // A null page resets the accumulated items
            if (items?.let { itemList.addAll(it) } == null) {
                clearItemList()
            }
            // A null page is published as null after the list has been cleared.
            this@ClaimInsuranceListViewModel.items.value = items
        }

        override fun setRefreshing(refreshing: Boolean) {
            this@ClaimInsuranceListViewModel.refreshing.value = refreshing
        }
    }
}

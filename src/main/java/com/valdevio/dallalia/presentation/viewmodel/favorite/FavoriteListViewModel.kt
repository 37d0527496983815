/*
 * Loads favorite hospitals and drug stores page by page from Rx use cases, keeps the loaded items
 * in in-memory lists and publishes them as LiveData, and fetches a hospital bookmark into a
 * StateFlow with coroutines. Each Rx subscription feeds listCallback, which appends to the backing
 * list and posts to LiveData, and views read those values through listSources. The size of each
 * backing list is the first query argument of the next request, so what the list holds decides how
 * the next request starts.
 */
package com.valdevio.dallalia.presentation.viewmodel.favorite

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.valdevio.dallalia.domain.entity.drugstore.DrugStoreEntity
import com.valdevio.dallalia.domain.entity.hospital.HospitalEntity
import com.valdevio.dallalia.domain.usecase.drugstore.GetFavoriteDrugStoreListUseCase
import com.valdevio.dallalia.domain.usecase.drugstore.query.FavoriteDrugStoreQuery
import com.valdevio.dallalia.domain.usecase.hospital.GetHospitalBookmarkUseCase
import com.valdevio.dallalia.domain.usecase.hospital.GetHospitalFavoriteListUseCase
import com.valdevio.dallalia.domain.usecase.hospital.query.FavoriteHospitalQueryParams
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.bookmark.BookmarkEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import rx.RxCompat

class FavoriteListViewModel(
    private val favoriteHospitalUseCase: GetHospitalFavoriteListUseCase,
    private val favoriteDrugStoreListUseCase: GetFavoriteDrugStoreListUseCase,
    private val getHospitalBookmarkUseCase: GetHospitalBookmarkUseCase,
) : BaseViewModel() {

    /**
     * Read side handed to views: the list and event LiveData, exposed without their mutable types.
     */
    interface ListSources {
        fun hospitalListSource(): LiveData<List<HospitalEntity.Response>>
        fun drugStoreListSource(): LiveData<List<DrugStoreEntity.Response>>
        fun hospitalEventSource(): LiveData<Unit>
        fun drugStoreEventSource(): LiveData<Unit>
    }

    /**
     * Write side invoked by the Rx subscriptions below to push loaded pages, and by any caller to
     * fire events.
     */
    interface ListCallback {
        fun onHospitalsLoaded(data: List<HospitalEntity.Response>)
        fun onDrugStoresLoaded(data: List<DrugStoreEntity.Response>)
        fun onHospitalEvent()
        fun onDrugStoreEvent()
    }

    /**
     * isLastItem is mutable and is set only by drug store loads, becoming true when a page comes
     * back empty.
     */
    data class ListState(
        var isLastItem: Boolean = false
    )

    private val hospitalListLiveData = MutableLiveData(listOf<HospitalEntity.Response>())
    private val drugStoreListLiveData = MutableLiveData(listOf<DrugStoreEntity.Response>())
    /**
     * Event streams of Unit, fired through call() from onHospitalEvent and onDrugStoreEvent.
     */
    private val hospitalEventLiveData = SingleEventLiveData<Unit>()
    private val drugStoreEventLiveData = SingleEventLiveData<Unit>()

    sealed class LoadStatus {
        object Idle : LoadStatus()
        object Loading : LoadStatus()
    }

    /**
     * Set to Loading when a request starts and back to Idle after it terminates. The request
     * methods here do not read it before starting.
     */
    private var loadStatus: LoadStatus = LoadStatus.Idle

    val listState = ListState()

    /**
     * These lists accumulate the items from every load, and their sizes are sent as the first
     * query argument of the next request. onCleared empties them.
     */
    private val hospitalList = arrayListOf<HospitalEntity.Response>()
    private val drugStoreList = arrayListOf<DrugStoreEntity.Response>()
    private val mutableBookmarkState = MutableStateFlow<UiState<BookmarkEntity.Response>>(UiState.Empty)
    val bookmarkState: StateFlow<UiState<BookmarkEntity.Response>> = mutableBookmarkState

    val listCallback = object : ListCallback {
        // Appends the page to hospitalList but posts only this page, so observers of
        // hospitalListSource see the latest page rather than the accumulated list.
        override fun onHospitalsLoaded(data: List<HospitalEntity.Response>) {
            this@FavoriteListViewModel.hospitalList.addAll(data)
            hospitalListLiveData.value = data
        }

        // Posts a copy of the whole accumulated list, so later changes to drugStoreList do not
        // alter a value observers already hold.
        override fun onDrugStoresLoaded(data: List<DrugStoreEntity.Response>) {
            drugStoreList.addAll(data)
            drugStoreListLiveData.value = drugStoreList.toList()
        }

        override fun onHospitalEvent() {
            hospitalEventLiveData.call()
        }

        override fun onDrugStoreEvent() {
            drugStoreEventLiveData.call()
        }
    }
    val listSources = object : ListSources {
        override fun hospitalListSource(): LiveData<List<HospitalEntity.Response>> {
            return hospitalListLiveData
        }

        override fun drugStoreListSource(): LiveData<List<DrugStoreEntity.Response>> {
            return drugStoreListLiveData
        }

        override fun hospitalEventSource(): LiveData<Unit> {
            return hospitalEventLiveData
        }

        override fun drugStoreEventSource(): LiveData<Unit> {
            return drugStoreEventLiveData
        }
    }

    /**
     * Used as a filter, so an empty hospital page emits nothing and onHospitalsLoaded is not
     * called. Unlike the drug store filter, it leaves listState unchanged.
     */
    private fun hasHospitalItems(result: ResultEntity<HospitalEntity.Response>): Boolean {
        return result.items.isNotEmpty()
    }

    private fun extractHospitalItems(result: ResultEntity<HospitalEntity.Response>): List<HospitalEntity.Response> {
        return result.items
    }

    private fun onHospitalRequestFinished() {
        loadStatus = LoadStatus.Idle

        hideLoading()
    }

    /**
     * The query starts from the number of hospitals already held: 0 on the first call, or 10 after
     * a first page of 10. Results are observed on the main thread, and errors go to
     * showErrorToast. doAfterTerminate resets the status and hides loading whether the stream
     * completes, is filtered empty, or fails.
     */
    fun requestFavoriteHospitals() {
        showLoading()
        loadStatus = LoadStatus.Loading

        val queryParams = FavoriteHospitalQueryParams(hospitalList.size, "me")
        val subscription = RxCompat.wrap(
            favoriteHospitalUseCase(queryParams)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(::hasHospitalItems)
                .map(::extractHospitalItems)
        ).doAfterTerminate(this::onHospitalRequestFinished)
            .subscribe(listCallback::onHospitalsLoaded, this::showErrorToast)
        addDisposable(subscription)
    }

    /**
     * onStart sets Loading before the use case's flow is collected, then each emitted state
     * replaces bookmarkState. The job runs in viewModelScope.
     */
    fun requestHospitalBookmark(hospitalId: String) {
        viewModelScope.launch {
            getHospitalBookmarkUseCase(hospitalId)
                .onStart {
                    mutableBookmarkState.value = UiState.Loading
                }
                .collect { uiState ->
                    mutableBookmarkState.value = uiState
                }
        }
    }

    /**
     * Removes only the first item with a matching id and does nothing when none matches. Because
     * drugStoreList shrinks, the next requestDrugStoreFavorites starts from the smaller size.
     */
    fun removeDrugStoreFavorite(id: String) {
        val index = drugStoreList.indexOfFirst { it.id == id }
        if (index == -1) {
            return
        }

        drugStoreList.removeAt(index)
        drugStoreListLiveData.value = drugStoreList.toList()
    }

    /**
     * Empties the in-memory lists before the base cleanup runs.
     */
    override fun onCleared() {
        this.hospitalList.clear()
        this.drugStoreList.clear()

        super.onCleared()
    }

    /**
     * A filter with a side effect: an empty page sets isLastItem to true and is dropped, while a
     * non-empty page sets it back to false and passes through.
     */
    private fun hasDrugStoreItems(result: ResultEntity<DrugStoreEntity.Response>): Boolean {
        this.listState.isLastItem = result.items.isEmpty()

        return result.items.isNotEmpty()
    }

    private fun extractDrugStoreItems(result: ResultEntity<DrugStoreEntity.Response>): List<DrugStoreEntity.Response> {
        return result.items
    }

    private fun onDrugStoreRequestFinished() {
        loadStatus = LoadStatus.Idle

        hideLoading()
    }

    /**
     * Worked example: an empty list queries (0, 10), after 10 items (10, 10), and after 20 items
     * (20, 20), so the second argument grows with the list. Empty pages only update isLastItem,
     * errors go to showErrorToast, and doAfterTerminate returns the status to Idle in every case.
     */
    fun requestDrugStoreFavorites() {
        showLoading()
        loadStatus = LoadStatus.Loading

        // Requests 10 items while the list is empty, otherwise as many as are already loaded
        val queryParams = FavoriteDrugStoreQuery(
            drugStoreList.size, if (drugStoreList.isEmpty()) {
                10
            } else {
                drugStoreList.size
            }
        )
        val subscription = RxCompat.wrap(
            favoriteDrugStoreListUseCase(queryParams)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(::hasDrugStoreItems)
                .map(::extractDrugStoreItems)
        ).doAfterTerminate(this::onDrugStoreRequestFinished)
            .subscribe(listCallback::onDrugStoresLoaded, this::showErrorToast)
        addDisposable(subscription)
    }

    /**
     * Reads the flag set by the request methods, and setLoadStatus overrides it. setLoadStatus
     * changes only this field and does not start or cancel a request.
     */
    fun getLoadStatus(): LoadStatus {
        return loadStatus
    }

    fun setLoadStatus(status: LoadStatus) {
        this.loadStatus = status
    }
}

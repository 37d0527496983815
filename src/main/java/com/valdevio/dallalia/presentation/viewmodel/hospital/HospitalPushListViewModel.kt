/*
 * Drives a paged list of hospital push notices and marks all of them read. The view reports scroll
 * position through onReadMoreListener and reads pages from listItemsProvider. Each loaded page
 * replaces the items and, when it is non-empty, records its first item's compositeId and timestamp
 * as the cursor. A combined stream loads the next page with that cursor once the list reaches the
 * bottom, for as long as an empty page has not yet arrived.
 */
package com.valdevio.dallalia.presentation.viewmodel.hospital

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.valdevio.dallalia.domain.usecase.hospital.GetHospitalPushManagementUseCase
import com.valdevio.dallalia.domain.usecase.hospital.SingleHospitalUseCase
import com.valdevio.dallalia.shared.model.hospital.notice.NoticeEntity

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import base.BaseViewModel

import analytics.Analytics

class HospitalPushListViewModel(
    private val getHospitalPushManagementUseCase: GetHospitalPushManagementUseCase
) : BaseViewModel() {

    interface OnReadMoreListener {
        fun onBottomPositionChanged(isBottomPosition: Boolean)
    }

    interface ListItemsProvider {
        fun getHospitalItems(): LiveData<List<NoticeEntity.Response.Item>>
    }

    data class HospitalReadMoreState(val isBottomPosition: Boolean, val hasHospitalItems: Boolean)

    /**
     * Set only from a non-empty page, so the isInitialized check in init blocks paging until the
     * first non-empty load.
     */
    private lateinit var _latestCompositeId: String
    private lateinit var _latestTimeStamp: String
    private val hospitalItems = MutableLiveData<List<NoticeEntity.Response.Item>>()
    private val bottomPositionSubject: PublishSubject<Boolean> = PublishSubject.create()
    /**
     * Starts true so that paging is allowed before any page arrives; an empty page turns it false,
     * and after that the filter in init never passes again.
     */
    private val hasItemsSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)

    val onReadMoreListener: OnReadMoreListener = object : OnReadMoreListener {
        override fun onBottomPositionChanged(isBottomPosition: Boolean) {
            bottomPositionSubject.onNext(isBottomPosition)
        }
    }

    val listItemsProvider: ListItemsProvider = object : ListItemsProvider {
        override fun getHospitalItems(): LiveData<List<NoticeEntity.Response.Item>> = hospitalItems
    }

    init {
        Analytics.logEvent("hospital_push")
        // combineLatest emits only after both sources have a value; hasItemsSubject already has
        // one, so the first bottom-position report starts the stream.
        addDisposable(Observable.combineLatest(bottomPositionSubject.cache().distinctUntilChanged(), hasItemsSubject.cache(),
            { isBottomPosition: Boolean, hasMoreHospitalItems: Boolean ->
                HospitalReadMoreState(isBottomPosition, hasMoreHospitalItems)
            }
        // Load the next page only at the bottom of the list while more items may exist
        ).filter { it.hasHospitalItems && it.isBottomPosition }.subscribe({
            // Without a cursor, a bottom-of-list signal is ignored instead of reloading from the
            // start.
            if (::_latestCompositeId.isInitialized && ::_latestTimeStamp.isInitialized) {
                loadHospitalItems(_latestCompositeId, _latestTimeStamp)
            }
        }, {
            showErrorToast(it)
        }))
    }

    fun readAllPush() {
        addDisposable(
            getHospitalPushManagementUseCase.readAllPush()
                .doAfterTerminate { hideLoading() }
                .subscribe({}, { showErrorToast(it) })
        )
    }

    /**
     * With both arguments null, the first page is requested; init passes the stored cursor for
     * later pages.
     */
    fun loadHospitalItems(compositeId: String? = null, timestamp: String? = null) {
        addDisposable(
            getHospitalPushManagementUseCase.execute(SingleHospitalUseCase.Params(compositeId, timestamp))
                .doAfterTerminate { onReadMoreListener.onBottomPositionChanged(false) }
                .subscribe({ response ->
                    if (response.items.isEmpty()) {
                        hasItemsSubject.onNext(false)
                    }
                    // Each response replaces the LiveData value rather than appending to it.
                    hospitalItems.value = response.items
                    if (response.items.isNotEmpty()) {
                        _latestCompositeId = response.items.first().compositeId
                        _latestTimeStamp = response.items.first().timestamp
                    }
                }, { showErrorToast(it) }
                )
        )
    }
}

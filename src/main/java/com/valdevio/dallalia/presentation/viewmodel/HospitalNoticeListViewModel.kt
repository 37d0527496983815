/*
 * Loads pages of hospital notices through the use case and publishes each result to observers
 * through single-event LiveData. It also updates the list status, result state and more-pages
 * flags held by BaseViewModel. setSearchState stores a keyword and a preselected notice id that
 * later loadPage calls read. A page-0 load resets that shared state before the request goes out.
 * selectNotice emits a tapped notice as a separate one-shot event.
 */
package com.valdevio.dallalia.presentation.viewmodel

import rx.applySchedulers
import androidx.lifecycle.LiveData
import com.valdevio.dallalia.domain.usecase.hospital.GetHospitalNoticeListUseCase
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.enumeration.ListStatus
import com.valdevio.dallalia.presentation.model.ResultState
import com.valdevio.dallalia.presentation.model.hospital.Notice
import mapper.toResultModel
import base.BaseViewModel

class HospitalNoticeListViewModel(
    private val hospitalNoticeListUseCase: GetHospitalNoticeListUseCase,
) : BaseViewModel() {
    private var searchKeyword: String? = null
    private var selectedNoticeId: String? = null

    /**
     * Only stores values; nothing reloads here, so the caller must follow with loadPage for the
     * new keyword or selection to take effect.
     */
    fun setSearchState(keyword: String?, noticeId: String?, forcePage: Boolean) {
        searchKeyword = keyword
        selectedNoticeId = noticeId
    }

    private val mutableNoticeList = SingleEventLiveData<List<Notice>>()
    val noticeList: LiveData<List<Notice>> = mutableNoticeList

    val noticeSelectedEvent = SingleEventLiveData<Notice>()

    fun selectNotice(notice: Notice) {
        noticeSelectedEvent.value = notice
        noticeSelectedEvent.call()
    }

    /**
     * 지정된 페이지 번호에 해당하는 공지사항 목록을 로딩합니다.
     *
     * @param pageNo 로딩할 페이지 번호 (0부터 시작)
     */
    fun loadPage(pageNo: Int = 0) {
        // Page 0 is treated as a refresh: status, result state and hasMore are reset before the
        // request, so observers see an emptied list while it loads.
        if (pageNo == 0) {
            listStatus().value = ListStatus.REFRESHING
            resultState().value = ResultState(0, 0)
            mutableNoticeList.call()
            hasMore().value = false
        }

        addDisposable(hospitalNoticeListUseCase(searchKeyword, pageNo, 0)
                .applySchedulers()
                .subscribe({
                    val model = it.toResultModel<Notice>()
                    model.items.forEach { notice ->
                        notice.isSelected = if (model.skip == 0) {
                            notice.id == selectedNoticeId
                        } else {
                            false
                        }
                    }

                    listStatus().value = ListStatus.IDLE
                    resultState().value = model.resultState
                    mutableNoticeList.value = model.items
                }, {
                    it.printStackTrace()

                    // Status returns to IDLE on failure too, so a refresh indicator does not stay
                    // on; the current list is left unchanged.
                    listStatus().value = ListStatus.IDLE
                    showError(it)
                })
        )
    }


}

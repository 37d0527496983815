/*
 * Base fragment for a paged, pull-to-refresh list backed by a view model. onViewCreated observes
 * the view model's listStatus and resultState and feeds them to updateListStatus and
 * applyResultState, while subclasses supply recyclerView, loadMore and reloadData. A companion map
 * keyed by fragment id makes onResume reload on first show and again after each onDestroyView, but
 * not on a plain pause and resume.
 */
package com.valdevio.dallalia.base

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valdevio.dallalia.component.RefreshRecyclerView
import com.valdevio.dallalia.presentation.enumeration.ListStatus
import com.valdevio.dallalia.presentation.model.ResultState
import base.BaseViewModel
import ui.BaseViewModelFragment
import ui.RefreshView
import logging.Logger2

abstract class AbsListForViewModelFragment<B: ViewDataBinding, VM: BaseViewModel>
    : BaseViewModelFragment<B, VM>()
    , SwipeRefreshLayout.OnRefreshListener {
    /**
     * 페이지 정보 : skip, totalCount
     * 페이징 처리 : loadMore, reloadData
     * 디스플레이 : recycler view
     * 라이프사이클 : onDestroyView, onResume
     * 이벤트 리스너 : onRefresh
     */
    companion object {
        const val START_SKIP = 0

        // fragmentId 별 재로딩 필요 여부
        val loadedFlags = hashMapOf<Int, Boolean>()
        private fun putLoadedFlag(fragmentId: Int, flag: Boolean) {
            loadedFlags[fragmentId] = flag
        }
    }

    // 페이징
    var skip = START_SKIP
    var totalCount = START_SKIP

    // layout
    var listStatus = ListStatus.LOADING_MORE

    fun hasMorePages(): Boolean {
        return skip < totalCount
    }

    fun isLoadNeeded(): Boolean {
        return if (loadedFlags.containsKey(id)) {
            // Only a stored false skips the load; onResume stores false after loading and
            // onDestroyView stores true.
            loadedFlags[id] ?: true
        }
        else {
            true
        }
    }

    abstract val recyclerView: RefreshView?

    abstract fun loadMore()
    abstract fun reloadData()

    fun loadMoreIfNeeded() {
        // No second request while a page or a refresh is in flight. Example: skip 10, totalCount
        // 25 and status IDLE calls loadMore.
        if (hasMorePages() && listStatus != ListStatus.LOADING_MORE && listStatus != ListStatus.REFRESHING) {
            loadMore()
        }
    }

    fun updateListStatus(status: ListStatus) {
        // Repeated statuses are dropped, so the view is touched only on a change.
        if (listStatus == status) {
            return
        }
        Logger2.debug("status ${status}")
        listStatus = status

        val recyclerView = recyclerView
        when (status) {
            ListStatus.IDLE -> {
                recyclerView?.setRecyclerViewVisibility(View.VISIBLE)
                recyclerView?.hideLoading()
            }
            ListStatus.LOADING_MORE -> {
            }
            ListStatus.REFRESHING -> {
                recyclerView?.setRecyclerViewVisibility(View.INVISIBLE)
                recyclerView?.setRefreshing(true)
            }
            ListStatus.ERROR -> {
                recyclerView?.setRecyclerViewVisibility(View.VISIBLE)
                recyclerView?.hideLoading()
            }
        }
    }

    fun applyResultState(result: ResultState) {
        Logger2.info("result state: $result")
        // skip becomes the next offset: skip 20, limit 10 and totalCount 25 give 30, and
        // hasMorePages turns false because 30 is not below 25.
        skip = result.skip + result.limit
        totalCount = result.totalCount

        Logger2.info("page: $skip, total count: $totalCount")
    }

    override fun onRefresh() {
        if (listStatus != ListStatus.REFRESHING) {
            // Paging restarts at the first offset before the subclass reloads; a swipe during a
            // refresh is ignored.
            skip = START_SKIP
            reloadData()
        }
    }

    override fun onDestroyView() {
        // Cleanup runs only while a binding exists; storing true makes the next onResume reload.
        binding?.let {
            val recyclerView = recyclerView
            if (recyclerView is RefreshRecyclerView) {
                recyclerView.removeAllViews()
                recyclerView.setAdapter(null)
            }
            else if (recyclerView is RecyclerView) {
                recyclerView.removeAllViews()
                recyclerView.adapter = null
            }

            putLoadedFlag(id, true)
        }

        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (isLoadNeeded()) {
            putLoadedFlag(id, false)
            if (listStatus != ListStatus.REFRESHING) {
                skip = START_SKIP
                reloadData()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView?.setOnRefreshListener(this)
        viewModel?.let { vm ->
            vm.listStatus?.observe(viewLifecycleOwner) {
                it?.let {
                    updateListStatus(it)
                }
            }
            vm.resultState?.observe(viewLifecycleOwner) {
                it?.let {
                    applyResultState(it)
                }
            }
        }
    }
}

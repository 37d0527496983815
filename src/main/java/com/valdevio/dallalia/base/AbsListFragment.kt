/*
 * Base fragment for a paged, pull-to-refresh list without a view model, so subclasses call
 * updateListStatus and applyResultState or applyPageResult themselves as requests progress. skip
 * and totalCount decide whether loadMoreIfNeeded fetches another page, and onRefresh and onResume
 * reset skip before reloadData. A companion map keyed by fragment id, separate from the view-model
 * variant's, makes onResume reload on first show and after each view destruction.
 */
package com.valdevio.dallalia.base

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valdevio.dallalia.component.RefreshRecyclerView
import com.valdevio.dallalia.presentation.enumeration.ListStatus
import com.valdevio.dallalia.presentation.model.ResultState
import ui.BaseFragment
import ui.RefreshView
import logging.Logger2

abstract class AbsListFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * 페이지 정보 : skip, totalCount
     * 페이징 처리 : loadMore, reloadData, isLoadNeeded
     * 디스플레이 : recycler view
     * 라이프사이클 : onDestroyView, onResume
     * 이벤트 리스너 : onRefresh
     */
    companion object {
        val START_SKIP = 0

        // fragmentId 별 재로딩 필요 여부
        val loadedFlags = hashMapOf<Int, Boolean>()
        private fun putLoadedFlag(fragmentId: Int, flag: Boolean) {
            loadedFlags[fragmentId] = flag
        }
    }

    /**
     * Fixed number of items per page, passed to ResultState by buildQueryMap.
     */
    val pageSize = 10
    var skip = START_SKIP
    var totalCount = START_SKIP
    /**
     * Initial LOADING_MORE keeps loadMoreIfNeeded idle until the subclass reports another status.
     */
    var listStatus = ListStatus.LOADING_MORE

    private fun hasMorePages(): Boolean {
        return skip < totalCount
    }

    private fun isLoadNeeded(): Boolean {
        return if (loadedFlags.containsKey(id)) {
            // Only a stored false skips the load; a missing or null entry means load.
            loadedFlags[id] ?: true
        }
        else {
            true
        }
    }

    abstract fun getRecyclerView(): RefreshView?
    abstract fun loadMore()
    abstract fun reloadData()

    fun buildQueryMap(page: Int): HashMap<String, String> {
        val resultState = ResultState(page, pageSize)
        // The map from getQueryMap must be a HashMap at runtime, or the cast throws
        // ClassCastException.
        return resultState.getQueryMap() as HashMap<String, String>
    }

    fun loadMoreIfNeeded() {
        if (hasMorePages() && listStatus != ListStatus.LOADING_MORE && listStatus != ListStatus.REFRESHING) {
            loadMore()
        }
    }

    fun updateListStatus(status: ListStatus) {
        // Logs every call, including repeats that the check below then ignores.
        Logger2.debug("status ${status}")
        if (listStatus == status) {
            return
        }
        listStatus = status

        val recyclerView = getRecyclerView()
        when (status) {
            // Unlike the view-model variant, the list's visibility is left unchanged here.
            ListStatus.IDLE -> {
                recyclerView?.hideLoading()
            }
            ListStatus.LOADING_MORE -> {
            }
            ListStatus.REFRESHING -> {
                recyclerView?.setRefreshing(true)
            }
            ListStatus.ERROR -> {
                recyclerView?.hideLoading()
            }
        }
    }

    fun applyPageResult(result: ResultState) {
        Logger2.info("result state: $result")
        // Same computation as applyResultState: skip 0 plus limit 10 gives 10, and with totalCount
        // 15 one more page remains.
        skip = result.skip + result.limit
        totalCount = result.totalCount

        Logger2.info("page: $skip, total count: $totalCount")
    }

    fun applyResultState(result: ResultState) {
        Logger2.info("result state: $result")
        skip = result.skip + result.limit
        totalCount = result.totalCount

        Logger2.info("page: $skip, total count: $totalCount")
    }

    override fun onRefresh() {
        if (listStatus != ListStatus.REFRESHING) {
            skip = START_SKIP
            reloadData()
        }
    }

    /**
     * Clearing views and adapter releases the list before the view goes; storing true makes the
     * next onResume reload.
     */
    override fun onDestroyView() {
        val recyclerView = getRecyclerView()
        if (recyclerView is RefreshRecyclerView) {
            recyclerView.removeAllViews()
            recyclerView.setAdapter(null)
        }
        else if (recyclerView is RecyclerView) {
            recyclerView.removeAllViews()
            recyclerView.adapter = null
        }

        putLoadedFlag(id, true)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (isLoadNeeded()) {
            putLoadedFlag(id, false)
            // The reload is skipped while a refresh runs, though the flag has already been
            // cleared.
            if (listStatus != ListStatus.REFRESHING) {
                skip = START_SKIP
                reloadData()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getRecyclerView()?.setOnRefreshListener(this)
    }
}

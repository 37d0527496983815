package ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * The pull-to-refresh list that the paged list screens (AbsListFragment, AbsListForViewModelFragment)
 * drive: its refresh indicator, its refresh listener and its list's visibility.
 * com.valdevio.dallalia.component.RefreshRecyclerView implements it, and NonRefreshRecyclerView (a plain
 * list that ignores the refresh calls).
 */
interface RefreshView {
    fun setRefreshing(refreshing: Boolean)

    fun setOnRefreshListener(listener: SwipeRefreshLayout.OnRefreshListener?)

    fun setRecyclerViewVisibility(visibility: Int)

    fun hideLoading()

    fun scrollToPosition(position: Int)
}

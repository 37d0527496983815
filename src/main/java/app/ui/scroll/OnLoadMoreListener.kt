package app.ui.scroll

/** Told by EndlessScrollListener when the list's last item is visible. */
interface OnLoadMoreListener {
    fun onLoadMore()
}

/** A scroll callback that EndlessScrollListener takes beside its OnLoadMoreListener. */
interface ScrollCallback

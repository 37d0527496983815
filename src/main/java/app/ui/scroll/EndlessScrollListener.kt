/*
 * Records the first and last visible positions on every scroll event and calls the load-more
 * listener whenever the last adapter position is on screen. The positions are public and change
 * only here, so other code can read them after a scroll.
 */
package app.ui.scroll

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

open class EndlessScrollListener(scrollCallback: ScrollCallback?, private val loadMoreListener: OnLoadMoreListener?): RecyclerView.OnScrollListener() {

    constructor(loadMoreListener: OnLoadMoreListener?) : this(null, loadMoreListener)

    var firstVisibleItemPosition = 0
    var lastVisibleItemPosition = 0
    /**
     * Returns the largest of the per-span last positions, for example 7 for [4, 7, 5], and 0 for
     * an empty array.
     */
    private fun findMaxValue(lastVisibleItemPositions: IntArray): Int {
        var maxSize = 0
        for (i in lastVisibleItemPositions.indices) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i]
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i]
            }
        }
        return maxSize
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager
        when (layoutManager) {
            is StaggeredGridLayoutManager -> {
                // A staggered grid reports one last visible position per span, so the highest
                // stands for the end of the list; the first position is not updated in this case.
                lastVisibleItemPosition = findMaxValue(layoutManager.findLastVisibleItemPositions(null)!!)
            }

            is LinearLayoutManager -> {
                firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            }

            is GridLayoutManager -> {
                firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            }
        }

        // Ask for more items once the last item is visible
        if (lastVisibleItemPosition == layoutManager!!.itemCount - 1) {
            loadMoreListener?.onLoadMore()
        }
    }
}

/*
 * Fulfils the RefreshableList contract with a plain RecyclerView that has no pull-to-refresh. The
 * loading, refreshing and listener calls do nothing, while visibility and scrolling go to the
 * normal view behaviour.
 */
package com.valdevio.dallalia.component

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import v2.RefreshableList

class NonRefreshRecyclerView(context: Context, attributeSet: AttributeSet?) : RecyclerView(context, attributeSet), RefreshableList {

    /**
     * Exposes the view's current visibility through the interface-facing name.
     */
    val getRecyclerViewVisibility: Int
        get() = visibility

    constructor(context: Context) : this(context, null)

    override fun hideLoading() {
        //NOOP
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        //NOOP
    }

    override fun scrollToPosition(position: Int) {
        super.scrollToPosition(position)
    }

    override fun setOnRefreshListener(listener: SwipeRefreshLayout.OnRefreshListener?) {
        //NOOP
    }

    override fun setRecyclerViewVisibility(visibility: Int) {
        setVisibility(visibility)
    }

}

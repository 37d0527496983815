/*
 * Wraps a vertically laid out RecyclerView in a pull-to-refresh layout and implements RefreshView
 * over it. The list is created in code, fills its parent and is the layout's only child. The
 * accessors forward adapter, layout manager, visibility and scrolling to the list, while
 * hideLoading and setMode control the refresh indicator and gesture.
 */
package com.valdevio.dallalia.component

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import resources.R
import ui.RefreshView

class RefreshRecyclerView: SwipeRefreshLayout, RefreshView {

    private val recyclerView = RecyclerView(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    init {
        setColorSchemeResources(R.color.primary)
        recyclerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // This is only the default layout manager; setLayoutManager can replace it.
        recyclerView.layoutManager = LinearLayoutManager(context).apply { orientation = RecyclerView.VERTICAL }
        addView(recyclerView)
    }

    fun getRecyclerView(): RecyclerView {
        return recyclerView
    }

    override fun setRecyclerViewVisibility(visibility: Int) {
        recyclerView.visibility = visibility
    }

    override fun hideLoading() {
        // Stops the refresh spinner without changing whether pulling is enabled.
        isRefreshing = false
    }

    override fun scrollToPosition(position: Int) {
        recyclerView.scrollToPosition(position)
    }

    val getRecyclerViewVisibility: Int
        get() = recyclerView.visibility

    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager) {
        recyclerView.layoutManager = layoutManager
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        recyclerView.adapter = adapter
    }

    fun getAdapter(): RecyclerView.Adapter<*>? {
        return recyclerView.adapter
    }

    fun setMode(mode: RefreshMode) {
        // Only DISABLED turns off the pull gesture; every other mode enables it.
        isEnabled = when (mode) {
            RefreshMode.DISABLED -> false
            else -> true
        }
    }

    enum class RefreshMode {
        DISABLED, ENABLED;
    }
}

/*
 * RecyclerView that also acts as a BannerItem, giving itself as the item view and one held Rect as
 * its visible area. A scroll listener keeps a flag saying whether the list is moving. Touch
 * interception then chooses by the main drag direction: a move mostly along an axis the layout
 * manager cannot scroll is not intercepted. A down that lands while the list is moving is first
 * sent to the parent logic as an up copy.
 */
package com.valdevio.dallalia.ui.custom

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valdevio.dallalia.component.banner.BannerItem

class OrientationAwareRecyclerview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle), BannerItem {
    
    override fun getItemView(): View = this
    /**
     * The same Rect object is returned on every call and is never replaced.
     */
    private val visibleRect: Rect = Rect()
    override fun getVisibleRect(): Rect = visibleRect

    private var scrolling = false
    
    /**
     * Set only on ACTION_DOWN, so move distances are measured from the start of the gesture, not
     * from the last move.
     */
    var lastTouchX: Float = 0f
    var lastTouchY: Float = 0f
    
    private val scrollListener = object: RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
            super.onScrollStateChanged(rv, newState)
            // Any state other than idle, such as dragging or settling, counts as scrolling.
            this@OrientationAwareRecyclerview.scrolling = newState != RecyclerView.SCROLL_STATE_IDLE
        }
    }
    
    init {
        addOnScrollListener(scrollListener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing first keeps the listener from being registered twice, since init already added
        // it.
        removeOnScrollListener(scrollListener)
        addOnScrollListener(scrollListener)
        // Re-synced from scrollState because no state changes were seen while detached.
        scrolling = scrollState != RecyclerView.SCROLL_STATE_IDLE
    }

    override fun onDetachedFromWindow() {
        removeOnScrollListener(scrollListener)
        super.onDetachedFromWindow()
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        val layoutManager = this.layoutManager
            ?: return super.onInterceptTouchEvent(e)
        var handleTouch = true
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val touchX = e.x
                val touchY = e.y

                val xDiff = Math.abs(touchX - lastTouchX)
                val yDiff = Math.abs(touchY - lastTouchY)
                // A move from a down at (0,0) to (10,30) gives yDiff 30 > xDiff 10, so
                // canScrollVertically decides. A tie falls to the horizontal check.
                handleTouch = if (yDiff > xDiff) {
                    layoutManager.canScrollVertically()
                } else {
                    layoutManager.canScrollHorizontally()
                }
            }

            MotionEvent.ACTION_DOWN -> {
                this.lastTouchX = e.x
                this.lastTouchY = e.y

                if (scrolling) {
                    // The copy is recycled in finally, after super has returned its result.
                    val stopRollingEvent = MotionEvent.obtain(e)
                    stopRollingEvent.action = MotionEvent.ACTION_UP
                    try {
                        return super.onInterceptTouchEvent(stopRollingEvent)
                    } finally {
                        stopRollingEvent.recycle()
                    }
                }
            }
        }
        // Returning false here skips super, so a drag along a non-scrollable axis reaches the
        // children.
        if (!handleTouch) {
            return false
        }

        return super.onInterceptTouchEvent(e)
    }
}

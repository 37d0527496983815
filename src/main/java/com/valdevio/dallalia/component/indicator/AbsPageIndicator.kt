/*
 * Base view that draws a page indicator for a ViewPager and lets the user move that pager by
 * touch. setViewPager registers the view as a page-change listener. onPageSelected stores the
 * selected page in currentPage and redraws, and all three callbacks go on to one optional
 * listener. onDraw checks that a pager with a non-empty adapter exists, picks the page count and
 * leaves the drawing to a subclass's drawIndicator. Touches become fake drags on the pager once
 * they pass the touch slop, while short taps in the outer thirds step one page back or forward.
 */
package com.valdevio.dallalia.component.indicator

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Canvas
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.di.R
import app.di.StyleableIds

/**
 * A PageIndicator is responsible to show an indicator for the number of elements in a [ViewPager].
 */

abstract class AbsPageIndicator : View, ViewPager.OnPageChangeListener {

    val res: Resources = resources
    /**
     * Opened in the constructor and left open so that subclass init blocks, which run after it,
     * can read their own attributes; CirclePageIndicator recycles it, so it must not be read after
     * that.
     */
    val a: TypedArray
    /**
     * Tells subclasses to shift the dots to the middle of the padded area; setCentered changes it
     * and redraws.
     */
    var mCentered : Boolean = false

    // region Variable and UI element
    var mViewPager: ViewPager? = null
    /**
     * Only one forwarded listener is kept, and setting another replaces the first.
     */
    private var mListener: ViewPager.OnPageChangeListener? = null
    /**
     * Index of the selected page as reported by the pager. It is set on selection, by
     * setCurrentItem and on state restore, and the tap handling uses it to choose the neighbour
     * page.
     */
    var currentPage: Int = 0

    /**
     * Distance in pixels a touch must move sideways before it counts as a drag rather than a tap.
     */
    private val mTouchSlop: Int
    /**
     * Base x for the next move delta. It is set on down and on pointer changes, and while dragging
     * it moves to each new x so deltas become step by step.
     */
    private var mLastMotionX: Float = -1F
    private var mActivePointerId: Int = -1
    private var mIsDragging: Boolean = false
    /**
     * Stored in mActivePointerId when no pointer is tracked after an up or a cancel.
     */
    private val mInvalidPointerId: Int = -1


    // endregion

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle){
        a = context.obtainStyledAttributes(attrs, StyleableIds.pageIndicator, defStyle, 0);
        // Default centered value comes from the bool resource
        mCentered = a.getBoolean(StyleableIds.centered, res.getBoolean(R.bool.centered))

        // Using the same style extra attr for background
        setBackground(a.getDrawable(StyleableIds.background))

        val configuration = ViewConfiguration.get(context)
        mTouchSlop = configuration.scaledTouchSlop
    }

    open fun setViewPager(viewPager: ViewPager?) {
        // A count of 0 makes onDraw fall back to the adapter's page count on every draw.
        setViewPager(viewPager, 0)
    }

    open fun setViewPager(viewPager: ViewPager?, count: Int) {
        mViewPager = viewPager
        // Registering here keeps currentPage in step with the pager through onPageSelected.
        mViewPager!!.addOnPageChangeListener(this)
        this.count = count
        invalidate()
    }

    open fun setCurrentItem(item: Int) {
        // Without an attached pager this does nothing, not even update currentPage.
        if (mViewPager != null) {
            mViewPager!!.currentItem = item
            currentPage = item
            invalidate()
        }
    }

    open fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener) {
        mListener = listener
    }

    /**
     * Active page count
     *
     */
    var count: Int = 0

    open fun setViewPager(viewPager: ViewPager?, count: Int, initialPosition: Int) {
        // Goes through the two-argument overload, which keeps the given count.
        setViewPager(viewPager, count)
        // Runs after the pager is attached, because setCurrentItem does nothing without one.
        setCurrentItem(initialPosition)
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (mViewPager == null) {
            return
        }
        val mAdapter: PagerAdapter? = mViewPager!!.adapter

        if(mAdapter == null) return

        // Empty adapters are skipped, so the fallback below never yields a count of 0.
        if (mAdapter.count == 0) {
            return
        }

        // Fall back to the adapter size when no page count was set
        var count = this.count
        // Example: with count left at 0 and an adapter of 5 pages, 5 dots are drawn; with count 3,
        // 3 are drawn whatever the adapter holds.
        if (count == 0) {
            count = mAdapter.count
        }

        drawIndicator(canvas, count)
    }

    /**
     * When draw the indicator
     *
     *
     * This enables subclasses to do appropriate drawing.
     */
    abstract fun drawIndicator(canvas: Canvas, pageCount: Int)

    // region Listener
    override fun onPageScrollStateChanged(state: Int) {
        if (mListener != null) {
            mListener!!.onPageScrollStateChanged(state)
        }
    }

    /**
     * Scroll progress is only forwarded; currentPage does not change here, so the indicator moves
     * on selection.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (mListener != null) {
            mListener!!.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

    }

    override fun onPageSelected(position: Int) {
        currentPage = position
        invalidate()

        if (mListener != null) {
            mListener!!.onPageSelected(position)
        }
    }

    public override fun onRestoreInstanceState(state: Parcelable) {
        val savedState = state as SavedState
        super.onRestoreInstanceState(savedState.superState)
        currentPage = savedState.page
        // Only the page index is restored; the pager itself is not moved.
        requestLayout()
    }

    public override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val savedState = SavedState(superState)
        savedState.page = currentPage
        return savedState
    }

    // endregion

    // region Setting on Touch Event
    public override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Handling in View itself, such as a click listener, takes precedence, and then the event
        // is not used for paging.
        if (super.onTouchEvent(ev)) {
            return true
        }
        // Without a pager or with no pages, the event is still consumed but does nothing.
        if ((mViewPager == null) || (mViewPager!!.adapter == null) || (mViewPager!!.adapter!!.count == 0)) {
            return true
        }

        val action = ev.action and MotionEvent.ACTION_MASK
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                mActivePointerId = ev.getPointerId(0)
                mLastMotionX = ev.x
            }

            MotionEvent.ACTION_MOVE -> {
                // Before a drag starts, mLastMotionX stays at the down position, so deltaX grows
                // with the finger. Example: with slop 8, moves to +5 then +10 start the drag on
                // the second move with a delta of 10.
                val activePointerIndex = ev.findPointerIndex(mActivePointerId)
                val x = ev.getX(activePointerIndex)
                val deltaX = x - mLastMotionX

                if (!mIsDragging) {
                    if (Math.abs(deltaX) > mTouchSlop) {
                        mIsDragging = true
                    }
                }

                if (mIsDragging) {
                    // From here on each move passes the pager only the distance since the previous
                    // move.
                    mLastMotionX = x
                    // fakeDragBy throws unless a fake drag is in progress. Once begun,
                    // isFakeDragging keeps later moves flowing without restarting it.
                    if (mViewPager!!.isFakeDragging || mViewPager!!.beginFakeDrag()) {
                        mViewPager!!.fakeDragBy(deltaX)
                    }
                }
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                // Only a touch that never became a drag is handled as a tap.
                if (!mIsDragging) {
                    val count = mViewPager!!.adapter!!.count
                    val width = width
                    val halfWidth = width / 2f
                    // The tap zones are the outer thirds. Example: width 300 gives halfWidth 150
                    // and sixthWidth 50, so x below 100 goes back a page, x above 200 goes
                    // forward, and the middle third does nothing.
                    val sixthWidth = width / 6f

                    if ((currentPage > 0) && (ev.x < halfWidth - sixthWidth)) {
                        // A cancel still takes the tap path and returns true but leaves the page
                        // unchanged.
                        if (action != MotionEvent.ACTION_CANCEL) {
                            mViewPager!!.currentItem = currentPage - 1
                        }
                        // Returning here skips the reset below; no drag started on this path, so
                        // only mActivePointerId keeps its old value.
                        return true
                    } else if ((currentPage < count - 1) && (ev.x > halfWidth + sixthWidth)) {
                        if (action != MotionEvent.ACTION_CANCEL) {
                            mViewPager!!.currentItem = currentPage + 1
                        }
                        return true
                    }
                }

                // Resets for the next gesture and ends any fake drag so the pager settles on a
                // page.
                mIsDragging = false
                mActivePointerId = mInvalidPointerId
                if (mViewPager!!.isFakeDragging) mViewPager!!.endFakeDrag()
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                val index = ev.actionIndex
                val x = ev.getX(index)
                mLastMotionX = x
                // A new finger becomes the active pointer, and the delta base moves to it so the
                // drag does not jump.
                mActivePointerId = ev.getPointerId(index)
            }

            MotionEvent.ACTION_POINTER_UP -> {
                val pointerIndex = ev.actionIndex
                val pointerId = ev.getPointerId(pointerIndex)
                if (pointerId == mActivePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    val newPointerIndex = if (pointerIndex == 0) 1 else 0
                    mActivePointerId = ev.getPointerId(newPointerIndex)
                }
                // Reads x for whichever pointer is now active, so the next delta starts from that
                // pointer's position.
                mLastMotionX = ev.getX(ev.findPointerIndex(mActivePointerId))
            }
        }

        // Every other event is consumed so that the view keeps getting the rest of the gesture.
        return true
    }

    fun setCentered(centered: Boolean) {
        mCentered = centered
        invalidate()
    }

    // endregion

}

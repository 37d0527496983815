/*
 * Stacks a full-size ViewPager and a 56dp bold white bar that shows either "current/total" or a
 * title. All three constructors call setupViews, which first touches the lazy properties and so
 * creates and adds both children. setAdapter stores the page count and writes the first label.
 * From then on, the page-change listener rewrites the label on each selection. setIndexVisibility
 * slides the bar in from above or back out with the same 200 ms animation the fragment uses.
 */
package com.valdevio.dallalia.ui.view.image_fullscreen

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.click.DensityUtils
import resources.R

/**
 * 이미지를 보여주는 뷰페이저로, 몇번째 페이지인지 보여준다.
 */
class IndexViewPager : RelativeLayout {

    constructor(context: Context?) : super(context) {
        setupViews()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setupViews()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setupViews()
    }

    /**
     * Stays 0 until setAdapter runs, and the listener uses it as the total in "current/total".
     */
    private var pageCount: Int = 0

    /**
     * Property initializers run after the super constructor and before the constructor body, so
     * these holders exist by the time setupViews reads them.
     */
    private val viewPagerLazy = lazy(::createViewPager)
    private val pageIndexLazy = lazy(::createPageIndexView)

    private val mViewPager
        get() = viewPagerLazy.value
    private val pageIndex
        get() = pageIndexLazy.value

    private fun createViewPager() = ViewPager(context)

    private fun createPageIndexView() = TextView(context)

    private fun setupViews() {
        var params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        // The index bar is added later without rules, so it also sits at the top and is drawn over
        // the pager.
        params.addRule(ALIGN_PARENT_TOP)

        mViewPager.apply {
            layoutParams = params
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    // position is zero-based: position 2 with pageCount 5 shows "3/5".
                    this@IndexViewPager.pageIndex.text = String.format(
                        "%s/%s",
                        position + 1,
                        pageCount
                    )
                    super.onPageSelected(position)
                }
            })
        }
        // The pager is added first so that the bar added after it draws on top.
        addView(mViewPager)

        pageIndex.apply {
            setTextColor(Color.WHITE)
            setTypeface(null, Typeface.BOLD)
            setBackgroundResource(R.color.pageIndexBackground)
            textSize = 18f
            gravity = Gravity.CENTER
            // The bar spans the full width and is 56 dp high, converted to pixels.
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(56))
        }

        addView(pageIndex)
    }

    /**
     * pageCount is taken here, so page changes before this call would show a total of 0.
     */
    fun setAdapter(adapter: PagerAdapter, title: String? = null) {
        // 전체 페이지 갯수 설정
        pageCount = adapter.count
        mViewPager.adapter = adapter

        // With 2 or more pages the bar reads "1/N"; with 0 or 1 page it shows the title, and a
        // null title leaves it empty.
        if (adapter.count > 1) {
            pageIndex.text = String.format(
                "1/%s",
                pageCount
            )
        } else {
            pageIndex.text = title
        }
    }

    fun setCurrentItem(item: Int) {
        mViewPager.currentItem = item
    }

    fun setIndexVisibility(visibility:Boolean) {
        // Showing moves the bar from one own height above down to 0, and hiding moves it from 0 up
        // to -1.
        var showAnimation: Animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            if (visibility) -1.0f else 0.0f,
            Animation.RELATIVE_TO_SELF,
            if (visibility) 0.0f else -1.0f
        )
        showAnimation.duration = 200
        showAnimation.interpolator = AccelerateInterpolator()
        showAnimation.startOffset = 0
        // The bar is hidden at once, then the animation is attached.
        pageIndex.visibility = if (visibility) View.VISIBLE else View.GONE
        pageIndex.animation = showAnimation
    }

}

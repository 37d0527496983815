/*
 * A paging banner: items added through addImage go into a BannerPagerAdapter shown by a ViewPager,
 * with a line or text page indicator and an optional auto-advance timer. setAutoTimer refreshes
 * the pager and indicator, then starts or stops an RxJava interval that moves one page every four
 * seconds. The timer pauses while the pager is touched or the window loses focus, and resumes
 * afterwards when autoTimer is on. Focus handling is skipped once setLifecycleObserver has been
 * called.
 */
package com.valdevio.dallalia.component.banner

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.banner2.BannerPagerAdapter
import app.banner2.ItemVisibility
import app.banner2.OnBannerItemClickListener
import app.click.DensityUtils
import logging.Logger
import app.ui.binding3.BannerIndicatorBinding
import com.valdevio.dallalia.component.TextPageIndicatorView
import com.valdevio.dallalia.component.indicator.AbsPageIndicator
import com.valdevio.dallalia.component.indicator.CirclePageIndicator
import com.valdevio.dallalia.component.indicator.TextPageIndicator
import com.valdevio.dallalia.presentation.model.CrashlyticsManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

class BannerView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attributeSet, defStyleAttr), BannerItem, ItemVisibility {
    override fun getItemView(): View = this

    private val adapter = BannerPagerAdapter()
    /**
     * Set to the line indicator during init and replaced by setTextIndicator, so the !! uses below
     * rely on init having run.
     */
    private var pageIndicator: AbsPageIndicator? = null
    private var autoTimer = false

    private var onItemSelectedListener: ((Any?) -> Unit)? = null
    private var lifecycleObserved = false
    private val visibleRect: Rect = Rect()
    override fun getVisibleRect(): Rect = visibleRect
    override fun getVisibilityPercent(): Int {
        return BannerItem.VisibilityCalculator.getVisiblePercent(this)
    }

    /**
     * Declared before init, so Kotlin's in-order initialization has the binding ready when init
     * wires up the pager.
     */
    private val binding = BannerIndicatorBinding.inflate(LayoutInflater.from(context), this, true)

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageSelected(position: Int) {
            onItemSelectedListener?.invoke(adapter.getItem(position))
        }
    }

    init {
        binding.bannerPager.setOnTouchListener { view, event -> onTouch(this, view, event) }
        binding.bannerPager.addOnPageChangeListener(pageChangeListener)
        binding.bannerPager.adapter = adapter
        setLineIndicator()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)

        // After setLifecycleObserver, focus changes neither start nor stop the timer.
        if (lifecycleObserved) {
            return
        }

        if (hasWindowFocus) {
            if (autoTimer) {
                startTimer()
            }
        } else {
            stopTimer()
        }
    }

    val circleIndicator: CirclePageIndicator get() = binding.circleIndicator
    val textIndicator: TextPageIndicatorView get() = binding.textIndicator

    fun addImage(image: Any) {
        adapter.addItem(image)
    }

    fun clearItems() {
        adapter.clearItems()
    }

    /**
     * refreshPages runs first, and then realCount decides what follows. With 0 or 1 items the
     * indicator is hidden and the timer is left as it is. With 2 or more items the indicator is
     * shown, and isAutoTimer decides whether the timer starts or stops.
     */
    override fun setAutoTimer(isAutoTimer: Boolean) {
        Logger.log("set auto timer")
        autoTimer = isAutoTimer
        refreshPages()

        Logger.log("images size: " + adapter.realCount())
        if (adapter.realCount() > 1) {
            pageIndicator!!.visibility = View.VISIBLE
            if (isAutoTimer) {
                startTimer()
            } else {
                stopTimer()
            }
        } else {
            pageIndicator!!.visibility = View.GONE
        }
    }

    fun setLifecycleObserver() {
        lifecycleObserved = true
    }

    fun setLineIndicator() {
        binding.circleIndicator.visibility = View.GONE
        pageIndicator = binding.linearIndicator
        binding.linearIndicator.visibility = View.VISIBLE
        binding.linearIndicator.setCentered(false)
        binding.linearIndicator.lineWidth = DensityUtils.dp(8).toFloat()

        binding.linearIndicator.setPadding(DensityUtils.dp(24), 0, 0, DensityUtils.dp(10))
    }

    fun setOffScreenPageLimit(count: Int) {
        binding.bannerPager.offscreenPageLimit = count
    }

    fun setOnItemClickListener(onItemClickListener: OnBannerItemClickListener?) {
        adapter.setListener(onItemClickListener)
    }

    fun setOnItemSelectedListener(onItemSelectedListener: (Any?) -> Unit) {
        this.onItemSelectedListener = onItemSelectedListener
    }

    fun setTextIndicator() {
        binding.circleIndicator.visibility = View.GONE
        binding.linearIndicator.visibility = View.GONE
        binding.textIndicator.visibility = View.VISIBLE

        // The listener writes a 1-based label into textIndicator; for example, real position 2 of
        // 5 items gives "3/5".
        pageIndicator = TextPageIndicator(context)
        pageIndicator!!.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(position: Int) { /* not used */
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { /* not used */
            }

            override fun onPageSelected(position: Int) {
                binding.textIndicator.setText((toRealPosition(position) + 1).toString() + "/" + adapter.realCount())
            }
        })
    }

    fun stopTimer() {
        // The null check limits the log to real disposals; clearing the field lets a later
        // startTimer subscribe again.
        if (timerSubscription != null) {
            Logger.log("dispose timer")
            timerSubscription?.dispose()
            timerSubscription = null
        }
    }

    fun toRealPosition(position: Int): Int {
        return adapter.realPosition(position)
    }

    fun refreshPages() {
        adapter.notifyDataSetChanged()
        Logger.log("notify banner data: " + adapter.realCount())
        // Both count arguments are realCount, and the offscreen limit grows with it. The pager
        // then jumps without animation to the middle of adapter.count; for example, a count of 8
        // gives page 4.
        pageIndicator!!.setViewPager(binding.bannerPager, adapter.realCount(), adapter.realCount())
        binding.bannerPager.offscreenPageLimit = adapter.realCount()
        binding.bannerPager.setCurrentItem(adapter.count / 2, false)
    }

    private var timerSubscription: Disposable? = null
    fun startTimer() {
        // Subscribes only when no timer is running, so repeated calls never stack intervals. It
        // also requires adapter.count above 0, which keeps the modulo below from dividing by zero.
        if (timerSubscription == null && adapter.count > 0) {
            Logger.log("subscribe timer")
            timerSubscription = Observable.interval(4, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ binding.bannerPager.setCurrentItem((binding.bannerPager.currentItem + 1) % adapter.count, true) }, { t: Throwable ->
                        stopTimer()
                        CrashlyticsManager.sendLog(t, this@BannerView.javaClass.name)
                    })
        }
    }

    companion object {
        private fun onTouch(view: BannerView, view1: View, event: MotionEvent?): Boolean {
            val action = event?.action
            // Down and move pause the timer while the user drags. Any other action, including a
            // null event, restarts it when autoTimer is set. Returning false leaves the event for
            // the pager to handle.
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                view.stopTimer()
            } else if (view.autoTimer) {
                view.startTimer()
            }
            return false
        }
    }
}

package com.valdevio.dallalia.component.banner

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.animation.Interpolator
import androidx.viewpager.widget.ViewPager
import app.scroll2.ScaledScroller
import com.valdevio.dallalia.component.viewpager.AutoHeightViewPager
import logging.Logger2

/**
 * Banner pager that advances itself every interval ms while auto-play is on. In infinite mode the
 * code treats page 0 and the last adapter page as copies, so the adapter holds the real pages plus
 * two.
 */
class BannerViewPager @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet
) : AutoHeightViewPager(context, attributeSet) {

    private var scrollState = 0
    private var previousScrollState = 0

    private var currentPosition : Int = 0

    var onIndicatorProgress: ((selectedPosition: Int, positionOffset: Float) -> Unit)? = null
    var setOnItemSelectedListener : ((item : Int) -> Unit)? = null

    private var infinite: Boolean = false
    private var interval: Int = 0

    private var autoPlaying : Boolean = false

    private val handler = Handler(Looper.getMainLooper())
    private val autoScrollTask = Runnable { scrollToNextPage() }

    init {
        initScroller()
        setupPageChangeListener()

        // Mặc định cuộn vô tận, chuyển trang sau 5000ms
        infinite = true
        interval = 5000

    }

    /**
     * Thay đổi thời gian scroll page mà không gắn không cuộn mượt
     */
    private fun initScroller() {
        // Thay đổi thời gian scroll page mà không gây mất độ mượt
        try {
            // Reads ViewPager's private fields by reflection. If either field is missing, the
            // exception is only logged and the stock scroller stays in place.
            val mScroller = ViewPager::class.java.getDeclaredField("mScroller")
            mScroller.isAccessible = true
            val sInterpolator = ViewPager::class.java.getDeclaredField("sInterpolator")
            sInterpolator.isAccessible = true
            // sInterpolator is a static field, which is why it is read with a null receiver.
            val scroller = ScaledScroller(context, sInterpolator[null] as (Interpolator))
            mScroller[this] = scroller
        } catch (e: Exception) {
            Logger2.d("error of change scroller $e")
        }
    }

    /**
     * Does not post itself again. The next step is scheduled from onPageSelected, which also
     * overwrites currentPosition with the page actually reached. Non-infinite with 3 pages: 0, 1,
     * 2, 0.
     */
    private fun scrollToNextPage() {
        // Nếu không phải là auto scroll vô tận thì kiểm tra kích thước của list xem page hiện tại có phải là page cuối hay không
        // Nếu có thì quay về trang 0
        if (!infinite) {
            val size = adapter?.count ?: 0
            if (size - 1 == currentPosition){
                currentPosition = 0
            } else {
                currentPosition++
            }
        } else {
            // Sau tăng lên sau khi đã check xong
            currentPosition++
        }

        setCurrentItem(currentPosition, true)
    }

    /**
     * Lấy giá trị thực trong danh sach
     */
    private fun toRealPosition(position: Int): Int {
        // Maps an adapter position to a real page index. With count 5 (3 real pages plus 2
        // copies): 0→2, 1→0, 2→1, 3→2, 4→0.
        var referencePosition = position
        if (this.infinite && adapter != null) {
            if (referencePosition == 0) {
                referencePosition = adapter!!.count - 3
            } else if (referencePosition > adapter!!.count - 2) {
                referencePosition = 0
            } else {
                referencePosition--
            }
        }
        return referencePosition
    }

    /**
     * Sự kiện thay đổi
     */
    private fun setupPageChangeListener() {

        addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                previousScrollState = scrollState
                scrollState = state

                // Once scrolling settles on a copy page, it jumps without animation to the
                // matching real page, so the switch is not seen. With count 5: landing on 0 jumps
                // to 3, landing on 4 jumps to 1.
                if (state == ViewPager.SCROLL_STATE_IDLE && isInfinite()) {
                    val adapter = adapter ?: return
                    val itemCount = adapter.count
                    if (itemCount < 2) {
                        return  // Không cần xử lý nếu không đủ page
                    }

                    val currentItem = currentItem
                    if (currentItem == 0) {
                        setCurrentItem(itemCount - 2, false) // Nếu đang ở trang cuối ảo, chuyển về trang thật cuối
                    } else if (currentItem == itemCount - 1) {
                        setCurrentItem(1, false) // Nếu đang ở trang đầu ảo, chuyển về trang thật đầu
                    }
                }

            }
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Nếu không gắn listener thì return luôn
                if (onIndicatorProgress == null) return
                // Reports the real index, so an indicator never counts the copy pages.
                onIndicatorProgress?.invoke(toRealPosition(position), positionOffset)
            }

            override fun onPageSelected(position: Int) {
                // Khi màn hình cuộn xong thì lấy vị trị
                // Reset lại bộ đếm khi người dùng tự chuyển page bằng swipe hoặc cuộn thủ công
                currentPosition = position

                // Nếu đang autoplay thì reset lại bộ đếm
                if (autoPlaying) {
                    // Removing before posting keeps at most one pending step. Each selection,
                    // whether swiped or automatic, restarts the full interval.
                    handler.removeCallbacks(autoScrollTask)
                    handler.postDelayed(autoScrollTask, interval.toLong())
                }

                // Lắng nghe vị trí được chọn
                setOnItemSelectedListener?.invoke(position)

            }

        })
    }

    fun isInfinite(): Boolean {
        return infinite
    }

    fun setInfinite(infinite: Boolean) {
        this.infinite = infinite
    }

    fun stopAutoScroll() {
        autoPlaying = false
        handler.removeCallbacks(autoScrollTask)
    }

    fun startAutoScroll() {
        autoPlaying =  true
        // Only the first step is posted here. Later steps are chained through onPageSelected.
        handler.postDelayed(autoScrollTask, interval.toLong())
    }

}

/*
 * Reacts to scrolling of a reception detail screen. On each event it first toggles a sticky
 * header. It then reports the top banner if any of it is on screen; otherwise it works out which
 * bottom banner row has come into view. Bottom rows are reported once each through
 * visitedPositions, until a ChannelTalkShutdown event clears that map.
 */
package app.ui.banner

import android.graphics.Rect
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.mapper2.toReceptionItem
import app.ui.binding3.ReceptionDetailBinding
import app.ui.binding3.RecyclerListBinding2
import com.valdevio.dallalia.component.banner.BannerItem
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.shared.model.cdn.BannerEntity
import com.valdevio.dallalia.ui.view.home.banner.HomeBottomBannerFragment
import com.valdevio.dallalia.ui.view.home.banner.HomeTopBannerFragment
import kotlinx.coroutines.launch

class BannerScrollListener(
    /** 바인딩 */
    private val binding: ReceptionDetailBinding,
    /** LifecycleOwner */
    private val lifecycleOwner: LifecycleOwner,
    /** 프래그먼트 전달 */
    private val onPassFragment: (position: BannerEntity.BannerPosition, order: Int, isVisible: Boolean) -> Unit,
) : NestedScrollView.OnScrollChangeListener {
    /**
     * repeatOnLifecycle restarts the collector each time the owner reaches STARTED and cancels it
     * below that state, so events clear visitedPositions only while the owner is started.
     */
    init {
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                BannerStateCollector(this@BannerScrollListener).invoke()
            }
        }
    }

    /**
     * 방문한 배너 목록
     * - Key : 순서, Value : 방문 유무
     */
    val visitedPositions = HashMap<Int, Boolean>()

    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int,
    ) {
        // 스티키 배너
        val halfHeight = Math.abs((binding.fragmentFive.top - binding.fragmentFive.bottom) / 2)
        val uiState = (binding.state ?: return).uiState.value
        val stickyItems = uiState.stickyItems
        // The header shows only when there is a sticky item, the scroll has passed half the height
        // of fragmentFive, and a token is saved. It then displays the first sticky item.
        binding.headerLayout.visibility = if (stickyItems.isNotEmpty() &&
            scrollY > halfHeight &&
            DdocDocToken.isTokenSaved()
        ) {
            binding.setReceptionItem(stickyItems.firstOrNull()?.toReceptionItem())
            View.VISIBLE
        } else {
            View.GONE
        }

        val topBannerView = binding.frameBannerSection
        // The top banner takes precedence: while any part of it is visible the method returns, and
        // bottom banners are not evaluated.
        if (topBannerView.getLocalVisibleRect(Rect())) {
            val baseBannerAdapter = topBannerView.getFragment<HomeTopBannerFragment>()
            val isVisible = BannerItem.VisibilityCalculator.getVisiblePercent(baseBannerAdapter) >= 50
            // This is sent at order 0 on every scroll event with no deduplication, unlike bottom
            // rows.
            onPassFragment.invoke(BannerEntity.BannerPosition.TOP, 0, isVisible)
            return
        }

        val bottomBannerView = binding.frameBannerLinearSection
        if (bottomBannerView.getLocalVisibleRect(Rect())) {
            val baseBannerAdapter = bottomBannerView.getFragment<HomeBottomBannerFragment>()
            // This local binding shadows the class property, which is why the calculation below
            // uses this.binding.
            val binding = baseBannerAdapter.requireBinding()
            val itemCount = binding.recyclerView.adapter?.itemCount ?: 0
            if (itemCount == 0) return
            // Integer division assumes rows of equal height. A list shorter in pixels than its
            // item count gives 0 and exits.
            val cellHeight = binding.recyclerView.height / itemCount
            if (cellHeight == 0) return
            // This finds the row whose centre the viewport's bottom edge has passed. For example,
            // with scrollY 1000, root height 800, bottomBannerView.top 1500 and cellHeight 200,
            // (1800 - 1600) / 200 gives row 1.
            val order = ((scrollY + this.binding.root.height) - (bottomBannerView.top + (cellHeight / 2))) / cellHeight
            if (order >= itemCount) {
                return
            }
            // 방문한 적 없으면
            if (visitedPositions[order] == null) {
                visitedPositions[order] = true
                onPassFragment.invoke(BannerEntity.BannerPosition.BOTTOM, order, true)
            }
            return
        }
    }
}

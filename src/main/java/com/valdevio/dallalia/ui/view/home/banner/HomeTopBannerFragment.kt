/*
 * Shows the home top banners in an auto-scrolling pager fed by the activity-shared
 * BannerViewModel. Auto-scroll is switched from several places: an AutoPlayController observing
 * the view lifecycle, onPause and onResume, a "banner" fragment result carrying isHalfVisible, and
 * each list emission, which scrolls only when the adapter loops. Selecting a page updates a
 * position/count title and logs an exposure. Clicks log and navigate as in the bottom list, but
 * under the top section label. onDestroyView stops scrolling and detaches the controller.
 */
package com.valdevio.dallalia.ui.view.home.banner

import app.analytics2.EventTracker
import app.analytics2.EventTracker.EventName
import app.analytics2.EventTracker.EventParam
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import deeplink.AutoPlayController
import banner2.BannerViewModel
import com.valdevio.dallalia.component.banner.BannerItem
import com.valdevio.dallalia.shared.model.cdn.BannerEntity
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding3.BannerBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.navigation2.Navigator
import pager.BannerPagerAdapter
import app.di.StringResources

@AndroidEntryPoint
class HomeTopBannerFragment : Hilt_HomeTopBannerFragment<BannerBinding, BannerViewModel>(), BannerItem {

    @Inject
    lateinit var dfineryManager: Lazy<EventTracker>

    override fun getItemView(): View = binding.root
    private val visibleRect = Rect()
    override fun getVisibleRect(): Rect = visibleRect
    override val viewModel: BannerViewModel by activityViewModels()

    private val bannerAdapter by lazy {
        BannerPagerAdapter { banner, _ ->
            if (banner == null) return@BannerPagerAdapter

            dfineryManager.get().logEvent(EventName.BANNER.eventName, mapOf(
                EventParam.BANNER_ID.key to banner.bannerId,
                EventParam.BANNER_SECTION.key to "홈상단",
                EventParam.BANNER_TITLE.key to banner.title
            ))
            // A null bannerId is sent as an empty string.
            viewModel.logBannerClick(banner.bannerId.orEmpty(), banner.bannerPosition)

            when (banner.linkType) {
                "WEB" -> Navigator.openWebViewWithTitle(hostContext, banner.title, banner.link)
                "EXTERNAL_WEB" -> Navigator.openCustomTab(hostContext, banner.link)
                "APP" -> Navigator.openDeepLink(hostContext, Uri.parse(banner.link), requireContext().getString(StringResources.deepLinkMessage))
            }
        }
    }

    /**
     * Its play and pause lambdas read binding each time they run, so they only act while the view
     * exists; onDestroyView removes the observer.
     */
    private val autoPlayController by lazy {
        AutoPlayController(
            play = { binding.bannerPager.startAutoScroll() },
            pause = { binding.bannerPager.stopAutoScroll() }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setBinding(BannerBinding.inflate(inflater, container, false))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpPager()
        collectTopBanners()
        // Registered on the view lifecycle, not the fragment's, so it follows each view instance.
        viewLifecycleOwner.lifecycle.addObserver(autoPlayController)
        registerResultListener()
        viewModel.loadTopBanners()
    }

    override fun onDestroyView() {
        // Scrolling is stopped and the controller detached before super.onDestroyView runs.
        binding.bannerPager.stopAutoScroll()
        viewLifecycleOwner.lifecycle.removeObserver(autoPlayController)
        super.onDestroyView()
    }

    override fun onPause() {
        // Paused on every onPause; onResume restarts it only when enough of the banner is on
        // screen.
        binding.bannerPager.stopAutoScroll()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Auto-play resumes on return only when at least 50 percent of the banner is on screen. Below that,
        // the pager stays paused, as onPause left it.
        if (BannerItem.VisibilityCalculator.getVisiblePercent(this) >= 50) {
            binding.bannerPager.startAutoScroll()
        }
    }

    private fun registerResultListener() {
        // A missing isHalfVisible reads as false through getBoolean, so the pager stops.
        setFragmentResultListener("banner") { _, bundle ->
            if (bundle.getBoolean("isHalfVisible")) {
                binding.bannerPager.startAutoScroll()
            } else {
                binding.bannerPager.stopAutoScroll()
            }
        }
    }

    private fun setUpPager() {
        binding.bannerPager.adapter = bannerAdapter
        // The pager position is shifted by one to index the adapter: position 1 reads item 0. With
        // 3 banners in a looping adapter, count is 5, so the title gets position 1 and count 3.
        // Items that are not BannerEntity.Response change neither the title nor the exposure log.
        binding.bannerPager.setOnItemSelectedListener = { position ->
            (bannerAdapter.getItem(position - 1) as? BannerEntity.Response)?.run {
                // A looping adapter counts two extra pages
                val count = if (bannerAdapter.isLooping()) bannerAdapter.count - 2 else bannerAdapter.count
                binding.titleView.text = getString(StringResources.bannerIndicatorFormat, position, count)
                viewModel.logBannerExposure(bannerId.orEmpty(), bannerPosition)
            }
        }
        // Keeps every page attached instead of recycling the ones off screen.
        binding.bannerPager.offscreenPageLimit = Int.MAX_VALUE
    }

    private fun collectTopBanners() {
        // Collects only while the view is RESUMED and starts again on each resume.
        // distinctUntilChanged sits downstream, so an equal list arriving after a re-collection is
        // skipped.
        viewModel.topBanners
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .distinctUntilChanged()
            .onEach { list ->
                binding.bannerPager.isVisible = list.isNotEmpty()
                // The position title appears only when there is more than one banner.
                binding.titleView.isVisible = list.size > 1
                bannerAdapter.submitList(list)
                // With exactly one banner, its exposure is logged here. Any other size, including
                // empty, jumps without animation to page 1, the page the selection listener maps
                // to item 0.
                if (list.size == 1) {
                    list.first().let { banner -> viewModel.logBannerExposure(banner.bannerId.orEmpty(), banner.bannerPosition) }
                } else {
                    binding.bannerPager.setCurrentItem(1, false)
                }
                // Checked after submitList, so it reflects the list just given to the adapter.
                if (bannerAdapter.isLooping()) {
                    binding.bannerPager.startAutoScroll()
                } else {
                    binding.bannerPager.stopAutoScroll()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    companion object
}

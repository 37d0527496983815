/*
 * Shows the home bottom banners as a spaced recycler list fed by the activity-scoped
 * BannerViewModel, and turns each tap into analytics plus navigation. onViewCreated attaches the
 * adapter, starts collecting bottomBanners, and only then asks the view model to load them. A
 * click logs an event to the tracker with a fixed section label, reports the click to the view
 * model, and then opens a titled web view, a custom tab or a deep link, chosen by linkType.
 */
package com.valdevio.dallalia.ui.view.home.banner

import app.banner3.BannerAdapter
import app.analytics2.EventTracker
import app.analytics2.EventTracker.EventName
import app.analytics2.EventTracker.EventParam
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import banner2.BannerViewModel
import com.valdevio.dallalia.component.banner.BannerItem
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding3.RecyclerListBinding2
import decoration.ItemSpacingDecoration
import lifecycleutil.launchWithLifecycle
import javax.inject.Inject
import app.navigation2.Navigator
import app.di.StringResources
import app.click.dp

@AndroidEntryPoint
class HomeBottomBannerFragment : Hilt_HomeBottomBannerFragment<RecyclerListBinding2, BannerViewModel>(), BannerItem {

    @Inject
    lateinit var dfineryManager: Lazy<EventTracker>

    override fun getItemView(): View = binding.recyclerView
    /**
     * getVisibleRect returns this same Rect object on every call.
     */
    private val visibleRect = Rect()
    override fun getVisibleRect(): Rect = visibleRect
    /**
     * activityViewModels gives every fragment in the same activity one shared BannerViewModel
     * instance.
     */
    override val viewModel: BannerViewModel by activityViewModels()

    /**
     * Built on first access from setUpRecyclerView; hostContext and requireContext are read only
     * when a click runs.
     */
    private val bannerAdapter by lazy {
        BannerAdapter { banner ->
            dfineryManager.get().logEvent(EventName.BANNER.eventName, mapOf(
                EventParam.BANNER_ID.key to banner.bannerId,
                EventParam.BANNER_SECTION.key to "홈하단",
                EventParam.BANNER_TITLE.key to banner.title
            ))
            // A null bannerId reaches the view model as an empty string, while the tracker map
            // above gets the raw value.
            viewModel.logBannerClick(banner.bannerId.orEmpty(), banner.bannerPosition)
            // No else branch: a linkType other than these three, or null, is logged but opens
            // nothing.
            when (banner.linkType) {
                "WEB" -> {
                    Navigator.openWebViewWithTitle(hostContext, banner.title, banner.link)
                }
                "EXTERNAL_WEB" -> {
                    Navigator.openCustomTab(hostContext, banner.link)
                }
                "APP" -> {
                    Navigator.openDeepLink(hostContext, Uri.parse(banner.link), requireContext().getString(StringResources.deepLinkMessage))
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setBinding(RecyclerListBinding2.inflate(inflater, container, false))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpRecyclerView()
        collectBottomBanners()
        viewModel.loadBottomBanners()
    }

    private fun setUpRecyclerView() {
        binding.recyclerView.apply {
            adapter = bannerAdapter
            addItemDecoration(ItemSpacingDecoration(12.dp))
        }
    }

    private fun collectBottomBanners() {
        viewLifecycleOwner.launchWithLifecycle {
            viewModel.bottomBanners.collect {
                // Each emission replaces the adapter's whole list with the new one.
                bannerAdapter.submitList(it)
            }
        }
    }

    companion object
}

/*
 * Shows the two text-style home sections, a highlight list and a double list, each fed by its own
 * flow from the activity-scoped HomeContentsViewModel. onViewCreated first builds both adapters
 * with their click callbacks and attaches them, then starts one collector per flow that submits
 * the latest items. A tap in either list logs a home_contents analytics event tagged with its
 * section type, then navigates to the item's link through navigator.
 */
package com.valdevio.dallalia.ui.view.home.textContents

import databinding.HomeTextContentsBinding
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import decoration.ItemSpacingDecoration
import util.JongSungHelper
import com.valdevio.dallalia.presentation.enumeration.FirebaseEventProperty
import com.valdevio.dallalia.presentation.model.FirebaseEventParams
import com.valdevio.dallalia.presentation.viewmodel.home.HomeContentsViewModel
import extension.launchOnLifecycle
import textcontents.HomeTextDoubleListAdapter
import textcontents.HomeTextHighlightAdapter
import analytics.Analytics
import base.BaseViewModelFragment
import dimension.DensityUtils

/**
 * HomeTextContentsFragment
 * 텍스트형 컨텐츠 섹션을 처리 하는 클래스
 */
class HomeTextContentsFragment : BaseViewModelFragment<HomeTextContentsBinding, HomeContentsViewModel>() {

    /**
     * Activity scope shares this ViewModel instance with the other home sections hosted by the
     * same activity.
     */
    override val viewModel: HomeContentsViewModel by activityViewModels()

    // 강조형 Adapter
    private lateinit var homeTextHighlightAdapter: HomeTextHighlightAdapter

    // 더블리스트형 Adapter
    private lateinit var homeTextDoubleListAdapter: HomeTextDoubleListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = HomeTextContentsBinding.inflate(inflater, container, false)

        // 기존에 이미 정의되어 있는 기본 동작을 실행
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must run before observeViewModelFlows. Both adapters are lateinit and the
        // collectors call submitList on them, so reversing the order could throw
        // UninitializedPropertyAccessException on the first emission.
        setupAdapters()
        observeViewModelFlows()
    }

    /**
     * Adapter 초기 설정
     */
    private fun setupAdapters() {
        homeTextHighlightAdapter = HomeTextHighlightAdapter {
            // An item without an image URL leaves IMAGE_NAME null instead of deriving a name from
            // the URL.
            val imageUrl = it.image.url
            // Firebase Analytics 이벤트 기록
            Analytics.logEvent(
                "home_contents",
                listOf(
                    FirebaseEventParams(
                        FirebaseEventProperty.TYPE,
                        "텍스트 강조형"
                    ),
                    FirebaseEventParams(
                        FirebaseEventProperty.TITLE,
                        it.title
                    ),
                    FirebaseEventParams(
                        FirebaseEventProperty.TEXT,
                        it.text
                    ),
                    FirebaseEventParams(
                        FirebaseEventProperty.IMAGE_NAME,
                        imageUrl?.let { url -> JongSungHelper.toImageName(url) }
                    )
                )
            )
            navigator.navigateTo(Uri.parse(it.link))
        }
        homeTextDoubleListAdapter = HomeTextDoubleListAdapter {
            // Unlike the highlight callback, this one always logs TITLE as null for double-list
            // items. TEXT and IMAGE_NAME are built the same way as in the highlight callback.
            val imageUrl = it.image.url
            // Firebase Analytics 이벤트 기록
            Analytics.logEvent(
                "home_contents",
                listOf(
                    FirebaseEventParams(
                        FirebaseEventProperty.TYPE,
                        "텍스트 더블리스트형"
                    ),
                    FirebaseEventParams(
                        FirebaseEventProperty.TITLE,
                        null
                    ),
                    FirebaseEventParams(
                        FirebaseEventProperty.TEXT,
                        it.text
                    ),
                    FirebaseEventParams(
                        FirebaseEventProperty.IMAGE_NAME,
                        imageUrl?.let { url -> JongSungHelper.toImageName(url) }
                    )
                )
            )
            navigator.navigateTo(Uri.parse(it.link))
        }
        // The highlight list gets no item decoration. Only the double list below is spaced, using
        // listSpacing.
        binding.highlightRecycler.adapter = homeTextHighlightAdapter
        binding.doubleListRecycler.apply {
            adapter = homeTextDoubleListAdapter
            // addItemDecoration adds a decoration rather than replacing one, so a second call to
            // setupAdapters on the same view would stack the spacing.
            addItemDecoration(
                ItemSpacingDecoration(
                    DensityUtils.dp.listSpacing()
                )
            )
        }
    }

    /**
     * ViewModel Flow 관찰
     */
    private fun observeViewModelFlows() {

        // Each flow gets its own launch because collect suspends until its flow completes. A
        // second collect in the same block would not start while the first flow keeps emitting.
        launchOnLifecycle {
            viewModel.textHighlightingFlow.collect {
                // A null emission is passed straight to submitList. It is not filtered out the way
                // the icon section filters its flow.
                homeTextHighlightAdapter.submitList(it?.items)
            }
        }

        launchOnLifecycle {
            viewModel.textDoubleListFlow.collect {
                // This collector updates only the double list. It runs independently of the
                // highlight collector, so the two sections can refresh in either order.
                homeTextDoubleListAdapter.submitList(it?.items)
            }
        }
    }
}

/*
 * Shows one icon-style home section, a title above a horizontally swiped list of icons, filled
 * from the activity-scoped HomeContentsViewModel. onCreateView inflates the binding. onViewCreated
 * then attaches the adapter and spacing decoration, and starts collecting iconFlow, which sets the
 * title and the list each time a non-null value arrives. Tapping an icon logs two analytics events
 * and then opens its link. The second event reads the title currently on screen, so it reflects
 * the most recent emission.
 */
package com.valdevio.dallalia.ui.view.home.swipe

import databinding.IconSwipeSectionBinding
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import decoration.GridSpacingDecoration
import util.JongSungHelper
import com.valdevio.dallalia.presentation.enumeration.FirebaseEventProperty
import com.valdevio.dallalia.presentation.model.FirebaseEventParams
import com.valdevio.dallalia.presentation.viewmodel.home.HomeContentsViewModel
import iconswipe.IconSwipeAdapter
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import navigation.AppNavigator
import analytics.Analytics
import base.BaseViewModelFragment
import dimension.DensityUtils

/**
 * IconSwipeSectionFragment
 * 아이콘형 컨텐츠를 담당하는 Fragment
 */
class IconSwipeSectionFragment : BaseViewModelFragment<IconSwipeSectionBinding, HomeContentsViewModel>() {

    /**
     * Scoped to the activity, so this section reads the same HomeContentsViewModel instance as the
     * other fragments that activity hosts.
     */
    override val viewModel: HomeContentsViewModel by activityViewModels()

    /**
     * The adapter is created once per fragment instance and is reused when the view is recreated.
     * The callback receives the tapped item's link, its clinic name and an optional image URL.
     */
    private val adapter = IconSwipeAdapter { link: String, clinicName: String, imageUrl: String? ->
        // Firebase Analytics 이벤트 기록
        Analytics.logEvent(
            "home_medical_shortcut",
            listOf(
                FirebaseEventParams(
                    FirebaseEventProperty.TYPE,
                    "아이콘형"
                ),
                FirebaseEventParams(
                    FirebaseEventProperty.HOSPITAL_CATEGORY_NAME,
                    clinicName
                )
            )
        )
        // TITLE is read from the on-screen title view, so it holds whatever observeIconTypes last
        // set. IMAGE_NAME is null when the item has no image URL.
        Analytics.logEvent(
            "home_contents",
            listOf(
                FirebaseEventParams(
                    FirebaseEventProperty.TYPE,
                    "아이콘형"
                ),
                FirebaseEventParams(
                    FirebaseEventProperty.TITLE,
                    binding.title.text.toString()
                ),
                FirebaseEventParams(
                    FirebaseEventProperty.TEXT,
                    clinicName
                ),
                FirebaseEventParams(
                    FirebaseEventProperty.IMAGE_NAME,
                    imageUrl?.let { JongSungHelper.toImageName(it) }
                )
            )
        )
        // Navigation starts only after both events are logged. requireContext() throws if the
        // fragment is no longer attached when the click arrives.
        AppNavigator.navigate(requireContext(), Uri.parse(link))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = IconSwipeSectionBinding.inflate(inflater, container, false)
        // onCreateView()의 기본 구현 실행되도록
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 리스트 설정
        setupRecyclerView(binding)

        // 데이터를 수집하여 리스트를 업데이트
        observeIconTypes()
    }

    override fun onDestroyView() {
        // The adapter field lives longer than the view, so it is detached here before the
        // destroyed RecyclerView is released.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    /**
     * 리스트 설정
     * @param binding IconSwipeSectionBinding
    */
    private fun setupRecyclerView(binding: IconSwipeSectionBinding) {
        // The binding parameter is the one just inflated. The same adapter instance is passed to
        // both the spacing decoration and the list.
        binding.recyclerView.apply {

            // Swipe 간격 설정
            addItemDecoration(
                GridSpacingDecoration(
                    DensityUtils.dp.gridSpacing().toInt(),
                    DensityUtils.dp.edgeSpacing().toInt(),
                    DensityUtils.dp.edgeSpacing().toInt(),
                    this@IconSwipeSectionFragment.adapter
                )
            )

            // 리스트 연결 (실제 표시 영역)
            this.adapter = this@IconSwipeSectionFragment.adapter
        }
    }

    /**
     * 아이콘 타입을 관찰하고 업데이트
     */
    private fun observeIconTypes() {
        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed.
        // Null emissions are dropped, which leaves the previous title and items on screen.
        viewModel.iconFlow
            .filter { it != null }
            .onEach { iconType ->
                binding.title.text = iconType?.title
                // filter does not narrow the element type, which is why safe calls are still used
                // even though iconType is never null here.
                adapter.submitList(iconType?.items)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}

/*
 * Shows a titled list of text items from the activity-scoped HomeContentsViewModel and opens an
 * item's link when it is tapped. The view is inflated in onCreateView and wired in onViewCreated,
 * which attaches the adapter and then starts collecting textSwipeFlow. Each emitted response
 * replaces the title and the list. A tap logs an analytics event and then navigates, and the
 * adapter is detached in onDestroyView.
 */
package com.valdevio.dallalia.ui.view.home.textContents

import databinding.FragmentHomeTextSwipeContentsBinding
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import decoration.GridSpacingDecoration
import com.valdevio.dallalia.presentation.enumeration.FirebaseEventProperty
import com.valdevio.dallalia.presentation.model.FirebaseEventParams
import com.valdevio.dallalia.presentation.viewmodel.home.HomeContentsViewModel
import textswipe.TextSwipeAdapter
import lifecycleutil.launchWithLifecycle
import navigation.AppNavigator
import analytics.Analytics
import base.BaseViewModelFragment
import dimension.DensityUtils

class HomeTextSwipeContentsFragment :
    BaseViewModelFragment<FragmentHomeTextSwipeContentsBinding, HomeContentsViewModel>() {
    /**
     * Scoped to the host activity, so fragments in the same activity share this instance and its
     * textSwipeFlow state.
     */
    override val viewModel by activityViewModels<HomeContentsViewModel>()

    /**
     * Created once per fragment instance, so it outlives each view. The callback reads
     * binding.textTitle when the tap happens, so the logged TITLE is whatever title is shown at
     * that moment.
     */
    private val adapter = TextSwipeAdapter { link, text ->
        Analytics.logEvent("home_contents", listOf(
            FirebaseEventParams(FirebaseEventProperty.TYPE, "텍스트 스와이프 형"),
            FirebaseEventParams(FirebaseEventProperty.TITLE, binding.textTitle.text.toString()),
            FirebaseEventParams(FirebaseEventProperty.TEXT, text),
            FirebaseEventParams(FirebaseEventProperty.IMAGE_NAME, null),
        ))
        AppNavigator.openLink(requireContext(), Uri.parse(link))
    }

    private fun observeState() {
        viewLifecycleOwner.launchWithLifecycle {
            // A null response is skipped, so the previous title and list stay on screen. A
            // response with null items submits an empty list, which clears the list.
            viewModel.textSwipeFlow.collect { response ->
                response ?: return@collect
                binding.textTitle.text = response.title
                adapter.submitList(response.items ?: emptyList())
            }
        }
    }

    private fun setupRecyclerView(binding: FragmentHomeTextSwipeContentsBinding) {
        with(binding.recyclerView) {
            this.adapter = this@HomeTextSwipeContentsFragment.adapter
            // The decoration also receives the adapter. toInt truncates the spacing values, so
            // 12.7 becomes 12 pixels.
            addItemDecoration(
                GridSpacingDecoration(
                    DensityUtils.edgeSpacing().toInt(),
                    DensityUtils.itemSpacing().toInt(),
                    DensityUtils.itemSpacing().toInt(),
                    this@HomeTextSwipeContentsFragment.adapter
                )
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setBinding(FragmentHomeTextSwipeContentsBinding.inflate(inflater, container, false))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView(binding)
        observeState()
    }

    override fun onDestroyView() {
        // Runs before super because the adapter field survives into the next view, and detaching
        // it stops the recycler view from being held by the adapter after this view is gone.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    companion object
}

/*
 * Shows recommended hospitals in a RecyclerView fed by a view model held in the host activity's
 * store. onCreateView registers the inflated binding with the base class; onViewCreated binds the
 * view model, attaches the adapter with spacing, starts collecting uiState into it and then
 * requests recommendations. Adapter clicks open hospital detail, and click log bodies go to the
 * view model.
 */
package com.valdevio.dallalia.ui.view.home.recommend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import banner2.RecommendHospitalViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding3.RecyclerBinding
import decoration.SpacingDecoration
import app.recommend.ui.RecommendHospitalAdapter
import app.recommend.ui.RecommendLogBody
import kotlinx.coroutines.flow.collectLatest
import lifecycleutil.launchWithLifecycle as getLifecycleObserverList
import app.navigation2.Navigator
import app.click.DensityUtils

@AndroidEntryPoint
class RecommendSectionFragment :
    Hilt_RecommendSectionFragment<RecyclerBinding, RecommendHospitalViewModel>() {
    // View model shared with the host activity.
    private val viewModelLazy: Lazy<RecommendHospitalViewModel> = createViewModelLazy(
        RecommendHospitalViewModel::class,
        StoreOwnerProducer(this),
        CreationExtrasProducer(null, this),
        FactoryProducer(this),
    )
    /**
     * Built once per fragment instance, so it outlives each view; onDestroyView therefore detaches
     * it from the RecyclerView before super runs.
     */
    private val adapter: RecommendHospitalAdapter by lazy { createAdapter() }

    private fun createAdapter(): RecommendHospitalAdapter {
        val handler = ::onSectionClick
        val logger = ::onBodyChanged
        return RecommendHospitalAdapter(
            clickListener = handler,
            clickLogListener = logger,
        )
    }

    private fun onSectionClick(id: String, title: String) {
        Navigator(requireContext()).hospitalNavigator.openHospitalDetail(id, hospitalName = title)
    }

    /**
     * Maps the log body onto the view model call, hospitalId becoming placeId and location
     * becoming parentSurveyTag.
     */
    private fun onBodyChanged(body: RecommendLogBody) {
        viewModel.logRecommendClick(
            type = body.type,
            clickType = body.clickType,
            placeId = body.hospitalId,
            parentSurveyTag = body.location,
        )
    }

    /**
     * Each emitted list replaces the adapter's contents; collection is started through
     * viewLifecycleOwner rather than the fragment itself.
     */
    private fun observeItems() {
        viewLifecycleOwner.getLifecycleObserverList {
            viewModel.uiState.collectLatest { adapter.submitList(it) }
        }
    }

    /**
     * executePendingBindings applies the view model binding now instead of on the next frame.
     */
    private fun bindItem(binding: RecyclerBinding) {
        binding.setItems(viewModel)
        binding.executePendingBindings()
    }

    /**
     * Spacing is 12dp between items and 16dp at start and end, converted to pixels.
     */
    private fun setupRecyclerView(binding: RecyclerBinding) {
        binding.orientationAware.adapter = adapter
        binding.orientationAware.addItemDecoration(
            SpacingDecoration(
                betweenPx = DensityUtils.dpToPx(12),
                endPx = DensityUtils.dpToPx(16),
                startPx = DensityUtils.dpToPx(16),
                owner = adapter,
            )
        )
    }
    /**
     * Resolved on first access, which happens in onViewCreated; the activity must be attached by
     * then.
     */
    override val viewModel: RecommendHospitalViewModel
        get() = viewModelLazy.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The binding goes to the base class first, because the returned view comes from
        // super.onCreateView.
        initBinding(RecyclerBinding.inflate(inflater, container, false))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        runWithBinding { bindItem(it) }
        setupRecyclerView(requireBinding())
        observeItems()
        // Requested only after the collector above is set up.
        viewModel.loadRecommendations()
    }

    fun runWithBinding(body: (RecyclerBinding) -> Unit) {
        body(requireBinding())
    }

    override fun onDestroyView() {
        requireBinding().orientationAware.adapter = null
        super.onDestroyView()
    }
}

/*
 * Shows the penalty history for one HospitalMedicalType given at creation and reports its cancel
 * count back to the hosting fragment. onViewCreated binds the view model, type and click listener,
 * then starts collecting penaltyInfoState. Only after that does it ask the view model to load the
 * history for the type. Each Success state is sent with setFragmentResult under the type's name,
 * with "cancelCount" as the key, which is the shape PenaltyFragment listens for.
 */
package com.valdevio.dallalia.ui.view.medical_record.penalty

import databinding.FragmentPenaltyListBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.viewmodel.penalty.PenaltyListViewModel
import com.valdevio.dallalia.shared.model.base.UiState
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import helper.ToastHelper
import listener.OnItemClickListener

/**
 * 접수・예약 페널티 현황 Fragment
 */
@AndroidEntryPoint
class PenaltyListFragment :
    BaseFragment<PenaltyListViewModel, FragmentPenaltyListBinding>() {
    override val viewModel: PenaltyListViewModel by viewModels()

    /**
     * Item clicks deliver a message that is shown as a toast; requireActivity throws if the
     * fragment is no longer attached to an activity.
     */
    private val itemClickListener = OnItemClickListener { message ->
        ToastHelper(requireActivity()).show(message)
    }

    private val medicalType: HospitalMedicalType by lazy {
        // Read once, on first use in onViewCreated. It throws if the "type" argument is absent or
        // is not a HospitalMedicalType, so instances should be created through newInstance.
        requireArguments().getSerializable("type") as HospitalMedicalType
    }

    companion object {
        fun newInstance(medicalType: HospitalMedicalType) = PenaltyListFragment().apply {
            arguments = bundleOf("type" to medicalType)
        }
    }

    override fun withBinding(body: (FragmentPenaltyListBinding) -> Unit) {
        body(binding)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        initBinding(FragmentPenaltyListBinding.inflate(inflater, container, false))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        withBinding {
            it.vm = viewModel
            it.medicalType = medicalType
            it.itemClickListener = itemClickListener
            it.executePendingBindings()
        }
        observeCancelCount()
        viewModel.loadPenaltyHistory(medicalType)
    }

    private fun observeCancelCount() {
        // Collection runs only while the view lifecycle is at least STARTED and suspends below it.
        // collectLatest cancels the handling of a state if a newer one arrives first.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.penaltyInfoState.collectLatest { uiState ->
                if (uiState is UiState.Success) {
                    // Non-success states send nothing, so the parent keeps its last count. A
                    // repeated result for the same key replaces any result not yet delivered.
                    setFragmentResult(
                        medicalType.name,
                        bundleOf("cancelCount" to uiState.data.cancelCount)
                    )
                }
            }
        }
    }
}

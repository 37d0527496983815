/*
 * Hosts the penalty status screen. It sets the toolbar text and gives the view model, itself and a
 * starting position to the data-bound layout. It also listens on its child fragment manager for
 * cancel counts. A result keyed by the name of HospitalMedicalType.RECEIPT or RESERVATION carries
 * an Int under "cancelCount", which goes to the matching label update on PenaltyViewModel.
 * PenaltyListFragment publishes results in exactly that shape.
 */
package com.valdevio.dallalia.ui.view.medical_record.penalty

import databinding.FragmentPenaltyBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.viewmodel.penalty.PenaltyViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PenaltyFragment : BaseFragment<PenaltyViewModel, FragmentPenaltyBinding>() {
    override val viewModel: PenaltyViewModel by viewModels()

    companion object {
        private const val ARG_SELECTED_POSITION = "selectedPosition"

        // The position is kept in the fragment's arguments, so it survives recreation;
        // onViewCreated reads it back.
        fun newInstance(initialPosition: Int) = PenaltyFragment().apply {
            arguments = bundleOf(ARG_SELECTED_POSITION to initialPosition)
        }
    }

    override fun withBinding(body: (FragmentPenaltyBinding) -> Unit) {
        body(binding)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is created before delegating, and the base onCreateView's return value
        // becomes this fragment's view.
        initBinding(FragmentPenaltyBinding.inflate(inflater, container, false))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle("접수・예약 페널티 현황")
        setSubtitle("진료내역>패널티")
        setupToolbar()

        withBinding {
            it.vm = viewModel
            it.fragment = this@PenaltyFragment
            // A missing key yields 0, the first position; requireArguments throws if the fragment
            // has no arguments at all.
            it.position = requireArguments().getInt(ARG_SELECTED_POSITION, 0)
            it.executePendingBindings()
        }

        // Listeners are tied to viewLifecycleOwner, so they are dropped when the view is destroyed
        // and set again on the next onViewCreated. A result set while no listener is active is
        // kept and delivered once a listener is registered and started.
        registerResultListeners()
    }

    private fun registerResultListeners() {
        // 접수 결과 리스너
        childFragmentManager.setFragmentResultListener(
            HospitalMedicalType.RECEIPT.name,
            viewLifecycleOwner
        ) { _, bundle ->
            val cancelCount = bundle.getInt("cancelCount", 0)
            viewModel.updateReceptionLabel(cancelCount)
        }

        // 예약 결과 리스너
        childFragmentManager.setFragmentResultListener(
            HospitalMedicalType.RESERVATION.name,
            viewLifecycleOwner
        ) { _, bundle ->
            val cancelCount = bundle.getInt("cancelCount", 0)
            viewModel.updateReservationLabel(cancelCount)
        }
    }
}

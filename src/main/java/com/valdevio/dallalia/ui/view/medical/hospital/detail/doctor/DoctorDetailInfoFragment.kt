/*
 * Shows a doctor's detail screen backed by a view model shared at activity level. newInstance
 * stores the doctor id in the arguments. onCreateView inflates the binding and wires the back
 * button before calling the base class. onViewCreated asks the view model to load that doctor,
 * then binds the view model into the layout.
 */
package com.valdevio.dallalia.ui.view.medical.hospital.detail.doctor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import base.BaseViewModelFragment
import com.valdevio.dallalia.presentation.app.hospital.doctor.viewmodel.DoctorDetailViewModel
import databinding.FragmentDoctorDetailInfoBinding

class DoctorDetailInfoFragment : BaseViewModelFragment<FragmentDoctorDetailInfoBinding, DoctorDetailViewModel>() {

    /**
     * activityViewModels shares one instance with other fragments of the same activity, and it
     * outlives this fragment.
     */
    override val viewModel: DoctorDetailViewModel by activityViewModels()

    companion object {

        fun newInstance(doctorId: String) = DoctorDetailInfoFragment().apply {
            Bundle().also {
                it.putString("doctorId", doctorId)
            }.also { bundle ->
                this.arguments = bundle
            }
        }
    }

    fun withBinding(body: (FragmentDoctorDetailInfoBinding) -> Unit) {
        body(binding)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setScreenName("병원상세>의사상세")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is assigned before bindClickListeners and super.onCreateView, because both
        // run after it.
        this.binding = FragmentDoctorDetailInfoBinding.inflate(
            inflater,
            container,
            false
        )
        bindClickListeners()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing id is passed on as an empty string, not null.
        viewModel.loadDoctorDetail(requireArguments().getString("doctorId") ?: "")
        withBinding {
            it.setViewModel(this.viewModel)
            // executePendingBindings applies the view-model binding at once instead of on the next
            // frame.
            it.executePendingBindings()
        }
    }

    fun bindClickListeners() {
        binding.backButton.setOnClickListener { goBack() }
    }
}

/*
 * Shows diseases in a bottom sheet bound to the activity-scoped InsuranceAgreementViewModel. A tap
 * passes the chosen disease to the view model's action listener and closes the sheet, and the view
 * model's dismiss event can also close it.
 */
package com.valdevio.dallalia.ui.dialog

import androidx.fragment.app.activityViewModels
import app.claim.InsuranceAgreementViewModel
import app.dialog.BaseBottomSheetFragment
import app.di.LayoutIds
import app.ui.adapter.DiseaseClickListener
import databinding.DialogInsuranceDiseaseBinding
import com.valdevio.dallalia.presentation.model.insurance.DiseaseData

class InsuranceDiseaseDialog : BaseBottomSheetFragment<DialogInsuranceDiseaseBinding>(DialogInsuranceDiseaseBinding::inflate) {
    companion object {

        fun create() = InsuranceDiseaseDialog()
    }

    val layoutId: Int = LayoutIds.dialog_insurance_disease

    private val viewModel by activityViewModels<InsuranceAgreementViewModel>()

    override fun initViews() {
        // The layout's variable names differ from the other dialogs: "summary" holds the view
        // model and "detail" holds the click listener.
        binding.summary = viewModel
        binding.detail = selectionListener
        binding.executePendingBindings()
    }

    override fun setupObservers() {
        viewModel.liveDataProvider.dismiss()?.observe(viewLifecycleOwner) { dismiss() }
    }

    private val selectionListener = object : DiseaseClickListener {
        override fun onClick(item: DiseaseData) {
            // Selection is stored before dismiss, so the shared view model already holds it when
            // the sheet goes.
            viewModel.actionListener.selectDisease(item)
            dismiss()
        }
    }
}

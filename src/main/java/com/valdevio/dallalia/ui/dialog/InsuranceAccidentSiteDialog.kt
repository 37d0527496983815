/*
 * Shows accident sites in a bottom sheet bound to the activity-scoped InsuranceAgreementViewModel.
 * A tap hands the chosen site to the view model's action listener and closes the sheet, and a
 * dismiss event from the view model also closes it.
 */
package com.valdevio.dallalia.ui.dialog

import androidx.fragment.app.activityViewModels
import app.claim.InsuranceAgreementViewModel
import app.dialog.BaseBottomSheetFragment
import app.di.LayoutIds
import app.ui.adapter.AccidentSiteClickListener
import databinding.DialogInsuranceAccidentBinding
import com.valdevio.dallalia.presentation.model.insurance.AccidentSite

class InsuranceAccidentSiteDialog : BaseBottomSheetFragment<DialogInsuranceAccidentBinding>(DialogInsuranceAccidentBinding::inflate) {

    companion object {
        fun create() = InsuranceAccidentSiteDialog()
    }

    val layoutId: Int = LayoutIds.dialog_insurance_accident
    val viewModel by activityViewModels<InsuranceAgreementViewModel>()

    override fun initViews() {
        binding.viewModel = viewModel
        binding.listener = selectionListener
        // Applies the view model and listener to the layout right away rather than on the next
        // frame.
        binding.executePendingBindings()
    }

    override fun setupObservers() {
        // If dismiss() returns null, no observer is attached and only a tap closes the sheet.
        viewModel.liveDataProvider.dismiss()?.observe(viewLifecycleOwner) { dismiss() }
    }

    private val selectionListener = object : AccidentSiteClickListener {
        override fun onClick(item: AccidentSite) {
            viewModel.actionListener.selectAccidentSite(item)
            dismiss()
        }
    }

}

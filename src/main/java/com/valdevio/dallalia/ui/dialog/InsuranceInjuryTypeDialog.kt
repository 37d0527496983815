/*
 * Shows a bottom sheet for choosing an injury type, bound to the activity-scoped
 * InsuranceAgreementViewModel so the choice lands in state shared with the host screen. A tap on
 * an item goes to the view model's actionListener and then closes the sheet. A dismiss signal from
 * the view model's liveDataProvider also closes it.
 */
package com.valdevio.dallalia.ui.dialog

import app.ui.adapter.InjuryTypeClickListener
import androidx.fragment.app.activityViewModels
import app.claim.InsuranceAgreementViewModel
import com.valdevio.dallalia.databinding.DialogInsuranceInjuryTypeBinding
import com.valdevio.dallalia.presentation.model.insurance.InjuryType
import app.dialog.BaseBottomSheetFragment
import app.di.LayoutIds

class InsuranceInjuryTypeDialog : BaseBottomSheetFragment<DialogInsuranceInjuryTypeBinding>(DialogInsuranceInjuryTypeBinding::inflate) {

    val layoutResId = LayoutIds.INSURANCE_INJURY_TYPE

    private val viewModel by activityViewModels<InsuranceAgreementViewModel>()

    companion object {

        fun newInstance() : InsuranceInjuryTypeDialog = InsuranceInjuryTypeDialog()

    }

    override fun initViews() {
        binding.item = viewModel
        binding.listener = injuryTypeListener
        binding.executePendingBindings()
    }

    override fun setupObservers() {
        // The safe call skips observing when dismiss() returns null, so no view-model signal can
        // then close the sheet.
        viewModel.liveDataProvider.dismiss()?.observe(viewLifecycleOwner, { dismiss() })
    }

    /**
     * Created when the fragment is constructed, so it is ready before initViews hands it to the
     * binding.
     */
    private val injuryTypeListener = object : InjuryTypeClickListener {
        override fun onClick(item: InjuryType) {
            viewModel.actionListener.selectInjury(item)
            dismiss()
        }
    }

}

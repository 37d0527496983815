/*
 * Lists family members in a bottom sheet using two activity-scoped view models. FamilyViewModel
 * loads the list and emits the dismiss event, and InsuranceVerifyViewModel receives the chosen
 * member. A tap stores the member with setFamily and then asks FamilyViewModel to dismiss, and the
 * observer turns that into closing the sheet.
 */
package com.valdevio.dallalia.ui.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.claim.InsuranceVerifyViewModel
import app.dialog.BaseBottomSheetFragment
import app.di.LayoutIds
import app.family.FamilyViewModel
import app.ui.adapter.FamilyClickListener
import databinding.DialogInsuranceFamilyListBinding
import com.valdevio.dallalia.presentation.model.user.family.Family

class InsuranceFamilyDialog : BaseBottomSheetFragment<DialogInsuranceFamilyListBinding>(DialogInsuranceFamilyListBinding::inflate) {
    companion object {

        fun create() = InsuranceFamilyDialog()
    }

    private val familyViewModel by activityViewModels<FamilyViewModel>()
    val selectionViewModel by activityViewModels<InsuranceVerifyViewModel>()
    val layoutId: Int = LayoutIds.dialog_insurance_family_list

    /**
     * Unlike the other dialogs, pending bindings are not executed here, so these values reach the
     * layout on the next binding pass.
     */
    override fun initViews() {
        binding.listViewModel = familyViewModel
        binding.itemViewModel = selectionViewModel
        binding.sectionViewModel = selectionListener
    }

    override fun setupObservers() {
        familyViewModel.dialogProvider.dismiss().observe(viewLifecycleOwner) { dismiss() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every view creation, so the list is fetched again with the same fixed
        // arguments whenever the view is rebuilt.
        familyViewModel.fetchDocumentInsuranceFamily("CHILD", 19, true)
    }

    private val selectionListener = object : FamilyClickListener {
        override fun invoke(item: Family) {
            selectionViewModel.actions.setFamily(item)
            // The dialog closes through the view model's dismiss event observed in setObservers.
            familyViewModel.itemListener.dismiss()
        }
    }
}

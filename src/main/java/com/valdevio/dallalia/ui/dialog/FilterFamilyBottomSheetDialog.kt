/*
 * Bottom sheet for picking a family filter, sharing two activity-scoped view models with its host.
 * On creation it asks filterViewModel to fetch families for "ALL". Item taps are forwarded to
 * filterViewModel's item listener. The sheet then waits for dismiss or apply events from
 * parentViewModel. Apply reads the selected family from filterViewModel's dialog provider, then
 * selects and commits it on parentViewModel.
 */
package com.valdevio.dallalia.ui.dialog

import app.ui.adapter.FamilyParcelableClickListener
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.ui.binding3.BaseListBinding as DialogFamilyBottomSheetBinding
import com.valdevio.dallalia.presentation.app.family.list.entity.FamilyParcelable
import app.dialog.BaseBottomSheetFragment
import app.family.FamilyViewModel
import app.di.LayoutIds
import app.period.viewmodel.FamilyDetailViewModel

class FilterFamilyBottomSheetDialog :
    BaseBottomSheetFragment<DialogFamilyBottomSheetBinding>(DialogFamilyBottomSheetBinding::inflate) {

    companion object {
        fun newInstance() = FilterFamilyBottomSheetDialog()
    }

    /**
     * activityViewModels returns the host activity's instances, so a selection made here is still
     * there after the sheet is dismissed.
     */
    private val filterViewModel : FamilyViewModel by activityViewModels()
    private val parentViewModel: FamilyDetailViewModel by activityViewModels()

    @JvmField
    val layoutId: Int = LayoutIds.filterFamilyBottomSheet


    override fun initViews() {
        // All three handlers are set before executePendingBindings, so the first binding pass
        // already has them.
        binding.setHandler(parentViewModel)
        binding.setFooterHandler(filterViewModel)
        binding.setItemHandler(familyClickListener)
        binding.executePendingBindings()
    }

    override fun setupObservers() {
        // Observing with viewLifecycleOwner stops these callbacks once the sheet's view is
        // destroyed.
        parentViewModel.liveDataBindings.dismiss().observe(viewLifecycleOwner, ::onDismissRequested)
        parentViewModel.liveDataBindings.applyEvent().observe(viewLifecycleOwner, ::onApplyRequested)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        filterViewModel.fetchDocumentInsuranceFamily("ALL")
        // The list binding reads the family from stateFlow, which requestFetch fills.
        filterViewModel.requestFetch()
    }

    private fun onDismissRequested( unit : Unit? ){
        dismiss()
    }

    private fun onApplyRequested( unit : Unit? ){
        // A null value, when nothing was picked, reaches select(null), which is the same result as
        // picking "전체".
        val family = filterViewModel.dialogProvider.getSelectedLiveData().value
        // "전체" (all) clears the family filter
        if( family?.name == "전체" ) parentViewModel.selection().select( null )
        else parentViewModel.selection().select( family )

        // Both apply outcomes, null or a family, go through select and then commit, in that order,
        // before the sheet closes.
        parentViewModel.selection().commit()
        dismiss()
    }

    private val familyClickListener = object :
        FamilyParcelableClickListener {
        override fun onClick(parcelable: FamilyParcelable?) {
            // The !! throws a NullPointerException if the binding passes a null item.
            filterViewModel.itemListener.onItemClick(parcelable!!)
        }
    }

}

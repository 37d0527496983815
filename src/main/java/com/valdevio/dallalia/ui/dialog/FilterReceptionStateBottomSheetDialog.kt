/*
 * A bottom sheet lets the user choose a reception-state filter from a radio group backed by an
 * activity-scoped DialogViewModel. initViews checks the radio whose option string matches the
 * stored filter's key. setupObservers sends the view model's dismiss and confirm events to the
 * handlers. On confirm, the checked option's string is looked up by key in the filter list and
 * reported as the selected filter. The filter is then applied and the sheet closes.
 */
package com.valdevio.dallalia.ui.dialog

import androidx.fragment.app.activityViewModels
import app.period.viewmodel.DialogViewModel
import app.dialog.BaseBottomSheetFragment
import app.di.LayoutIds
import app.di.StringResources
import com.valdevio.dallalia.presentation.model.medical_record.FilterInfo
import app.ui.binding3.ChoiceDialogBinding

class FilterReceptionStateBottomSheetDialog : BaseBottomSheetFragment<ChoiceDialogBinding>(
    ChoiceDialogBinding::inflate
) {

    // region Fields
    private val viewModel: DialogViewModel by activityViewModels()

    @JvmField
    val contentLayoutRes: Int = LayoutIds.dialog_reception_state_bottom_sheet
    // endregion

    companion object {
        fun newInstance() = FilterReceptionStateBottomSheetDialog()
    }

    // region Filter Actions
    // The events are SingleEventLiveData.call(), which delivers a null value
    private fun onDismissRequested(it: Unit?) {
        dismiss()
    }

    private fun onConfirmSelection(it: Unit?) {
        // The first radio has no case of its own, so, like no selection, it maps to the default
        // option string.
        val selectedFilter = when (binding.optionGroup.checkedRadioButtonId) {
            binding.secondOption.id -> getString(StringResources.reception_state_second_option)
            binding.thirdOption.id -> getString(StringResources.reception_state_third_option)
            else -> getString(StringResources.reception_state_default_option)
        }
        // first throws NoSuchElementException if no entry has that key; the result is null only
        // when the list itself is null.
        val selectedInfo: FilterInfo? = viewModel.bindings.filterListData.value?.first { it.key == selectedFilter }
        viewModel.listener.selectFilter(selectedInfo)
        viewModel.listener.applyFilter()
        dismiss()
    }
    // endregion

    override fun initViews() {
        // region Option Binding
        binding.setViewModel(viewModel)
        val selectedInfo = viewModel.bindings.selectedFilterData.value
        // A null filter or an unmatched key checks the first radio, which maps back to the default
        // string on confirm.
        val checkedRadio = when (selectedInfo?.key) {
            getString(StringResources.reception_state_second_option) -> binding.secondOption.id
            getString(StringResources.reception_state_third_option) -> binding.thirdOption.id
            else -> binding.firstOption.id
        }
        // ✅ "selected" 상태를 RadioGroup에 설정
        binding.optionGroup.check(checkedRadio)
        // Flushes the pending data binding so the view model's values show on first draw.
        binding.executePendingBindings()
        // endregion
    }

    // region Observers
    override fun setupObservers() {
        val bindings = viewModel.bindings
        // Both observers are tied to viewLifecycleOwner, so events stop arriving once the sheet's
        // view is destroyed.
        bindings.dismiss().observe(viewLifecycleOwner, ::onDismissRequested)
        bindings.confirmEvent.observe(viewLifecycleOwner, ::onConfirmSelection)
    }
    // endregion
}

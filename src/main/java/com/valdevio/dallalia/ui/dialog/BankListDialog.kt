/*
 * Bottom sheet that binds an activity-scoped BankListViewModel and a selection listener to its
 * layout. On view creation it wires the close icon and asks the view model to load banks. Picking
 * a bank notifies the view model's listener, publishes the item as a fragment result and dismisses
 * the sheet.
 */
package com.valdevio.dallalia.ui.dialog

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import app.claim.BankListViewModel
import app.di.LayoutIds
import app.dialog.BaseBottomSheetFragment
import app.listener.AccidentSiteSelectListener
import com.valdevio.dallalia.databinding.DialogBankListBinding
import com.valdevio.dallalia.presentation.model.insurance.BankListItem

class BankListDialog : BaseBottomSheetFragment<DialogBankListBinding>(DialogBankListBinding::inflate) {

    val bankSelectListener = object : AccidentSiteSelectListener{
        override fun onBankSelected(item: BankListItem) {
            // An item with an empty bank is ignored and the sheet stays open.
            if (item.bank.isNotEmpty()) {
                viewModel.listener.onBankSelected(item)
                // Callers listen under the key "BankListDialog" and read the item from
                // "selectedBank".
                setFragmentResult("BankListDialog", bundleOf("selectedBank" to item))
                dismiss()
            }
        }
    }

    /**
     * Shared with the host activity, so the loaded list and listener outlive this dialog.
     */
    private val viewModel: BankListViewModel by activityViewModels()

    val titleResId: Int = LayoutIds.bankListDialog

    override fun setupObservers() = Unit

    override fun initViews() {
        binding.apply {
            this.viewModel = this@BankListDialog.viewModel
            this.listener = bankSelectListener
        }
    }

    private fun setupCloseButton() {
        binding.imageView.setOnClickListener {
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupCloseButton()
        // Called on every view creation, including when the view is recreated.
        viewModel.loadBanks()
    }

    companion object {
        fun newInstance() = BankListDialog()
    }
}

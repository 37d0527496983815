/*
 * Lists search categories from an activity-scoped view model and reports the chosen one.
 * newInstance stores the current selection in arguments, and onViewCreated loads the list and
 * preselects that name, falling back to a fixed default when it is null. Tapping a category,
 * through the lambda handed to the layout binding, updates the view model, publishes the name as a
 * fragment result and closes the dialog. Clear hides its own button and resets the view model's
 * category, while close only dismisses.
 */
package com.valdevio.dallalia.ui.dialog

import a7.DialogSearchCategoryListBinding
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import com.valdevio.dallalia.shared.model.search.category.CategoryEntity
import dagger.hilt.android.AndroidEntryPoint
import fh.BaseBindingDialog
import qc.SearchCategoryViewModel

@AndroidEntryPoint
class SearchCategoryDialog : BaseBindingDialog<DialogSearchCategoryListBinding>(DialogSearchCategoryListBinding::inflate) {
    /**
     * Shared with the host activity, so the selection outlives this dialog and the caller can read
     * the same state.
     */
    private val viewModel: SearchCategoryViewModel by activityViewModels()

    /**
     * The request key and the bundle key are both "selectedCategory", and a caller must register a
     * listener with that key to receive the name.
     */
    private val onCategorySelected: (CategoryEntity.Response) -> Unit = { selectedCategory ->
        viewModel.selectCategory(selectedCategory.name)

        setFragmentResult(
            "selectedCategory",
            bundleOf("selectedCategory" to selectedCategory.name)
        )
        dismiss()
    }

    companion object {
        fun newInstance(selectedCategoryName: String?): SearchCategoryDialog {
            val dialog = SearchCategoryDialog()
            dialog.arguments = bundleOf(
                "selectedCategoryName" to selectedCategoryName
            )

            return dialog
        }
    }

    override fun initBinding() = with(fragmentBinding) {
        this.viewModel = this@SearchCategoryDialog.viewModel
        this.onCategorySelected = this@SearchCategoryDialog.onCategorySelected
        // Forces the binding to apply viewModel and the callback immediately rather than on the
        // next frame.
        executePendingBindings()
    }

    override fun initListeners() = with(fragmentBinding) {
        clearButton.setOnClickListener(::onClearClicked)
        closeButton.setOnClickListener(::onCloseClicked)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.load()

        // A null argument, as from newInstance(null), yields the default name, so the view model
        // always receives a selection.
        val selectedCategoryName = requireArguments().getString("selectedCategoryName") ?: "전체"
        viewModel.selectCategory(selectedCategoryName)
    }

    private fun onClearClicked(view: View) = with(fragmentBinding) {
        // Nothing in this dialog makes the button visible again after it is hidden.
        clearButton.visibility = View.GONE
        this@SearchCategoryDialog.viewModel.clearCategory()
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }
}

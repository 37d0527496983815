/*
 * Lets the user pick a family relation and returns it as a "familyType" fragment result. The
 * caller passes the currently chosen label as an argument, and that label only decides which
 * button starts out selected. The returned value under "familyRelation" is a fixed code, "CHILD"
 * or "THIRD_PARTY", not the label. Cancel closes the dialog with no result.
 */
package com.valdevio.dallalia.ui.dialog

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.valdevio.dallalia.R
import com.valdevio.dallalia.databinding.DialogFamilyTypeBinding
import base.BaseBindingDialog

class FamilyTypeDialog : BaseBindingDialog<DialogFamilyTypeBinding>(FamilyTypeDialogInflater) {
    override fun setupViews() {
        // Null when newInstance was called without a label.
        val familyType = arguments?.getString("familyType")
        // The argument is matched against the localized button labels. With null or any other
        // text, neither branch runs and both buttons keep their layout-defined selected state.
        if (familyType == getString(R.string.family_dialog_familyMembers)) {
            binding.btnFamilyMembers.isSelected = true
            binding.btnNonFamily.isSelected = false
        } else if (familyType == getString(R.string.family_dialog_nonFamily)) {
            binding.btnFamilyMembers.isSelected = false
            binding.btnNonFamily.isSelected = true
        }
        // The view parameter passed to these handlers is not used.
        binding.btnCancel.setOnClickListener { onCancelClicked(it) }
        binding.btnFamilyMembers.setOnClickListener { onChildClicked(it) }
        binding.btnNonFamily.setOnClickListener { onThirdPartyClicked(it) }
    }

    override fun setupObservers() = Unit

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onChildClicked(view: View) {
        // The family-members button answers "CHILD", whatever its visible text says.
        setFragmentResult("familyType", bundleOf("familyRelation" to "CHILD"))
        dismiss()
    }

    private fun onThirdPartyClicked(view: View) {
        // The non-family button answers "THIRD_PARTY".
        setFragmentResult("familyType", bundleOf("familyRelation" to "THIRD_PARTY"))
        dismiss()
    }

    companion object {
        /**
         * A null label is still stored under "familyType", so getString returns null and no
         * preselection happens.
         */
        fun newInstance(familyType: String? = null) =
            FamilyTypeDialog().apply {
                arguments = bundleOf("familyType" to familyType)
            }
    }
}

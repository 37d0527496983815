/*
 * A bottom dialog with a single confirm button that reports a positive result under the key
 * SolriViaAgreementDialog to whichever fragment listens for it, then closes itself.
 */
package com.valdevio.dallalia.ui.view.health_checkup.dialog

import databinding.DialogBottomSolriViaAgreementBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.valdevio.dallalia.presentation.model.dialog.CommonDialogResult
import dialog.BaseBindingDialog

class SolriViaAgreementDialog :
    BaseBindingDialog<DialogBottomSolriViaAgreementBinding>(DialogBottomSolriViaAgreementBinding::inflate) {

    companion object {
        fun newInstance(): SolriViaAgreementDialog {
            return SolriViaAgreementDialog()
        }
    }

    override fun initView() {

    }

    override fun initObserver() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated without a parent, so root layout attributes that depend on a
        // parent container are not applied.
        setBinding(DialogBottomSolriViaAgreementBinding.inflate(inflater))

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnConfirm.setOnClickListener {
            onConfirmClick()
        }
    }

    private fun onConfirmClick() {
        // The result is set before dismiss, so a listener registered with the same request key
        // receives the bundle and reads its value under the confirm key.
        setFragmentResult("SolriViaAgreementDialog", bundleOf("confirm" to CommonDialogResult.PositiveResult))
        dismiss()
    }
}
